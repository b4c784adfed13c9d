/* Stand-in for the media library's media item: what a timeline window plays, and the URI that the player opens. */
package unnamed;

public class MediaItem {
    public final String uri;

    public MediaItem() {
        this("");
    }

    public MediaItem(String uri) {
        this.uri = uri;
    }
}
