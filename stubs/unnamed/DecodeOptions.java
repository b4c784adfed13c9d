/* Stand-in for the image library's decoding option keys. */
package unnamed;

public final class DecodeOptions {
    /** Decode an animated picture as its first frame. */
    public static final String DISABLE_ANIMATION = "disable_animation";

    private DecodeOptions() {}
}
