/* Stand-in for the media library's placeholder period uid, the uid of a timeline's period before the real one is known. */
package unnamed;

public final class PlaceholderIds {
    public static final Object UID = new Object();

    private PlaceholderIds() {
    }
}
