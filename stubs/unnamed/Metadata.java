/* Stand-in for a player value that the video output state starts from, as far as the media files name it: its default. */
package unnamed;

public class Metadata {
    public static final Metadata DEFAULT = new Metadata();
}
