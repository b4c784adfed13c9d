/* Stand-in for the media library's unexpected-case logging. */
package unnamed;

public final class Diagnostics {
    private Diagnostics() {
    }

    public static void logUnhandled() {
        Log2.warn("MetadataRenderer", "Unhandled message");
    }
}
