/*
 * Immutable video record. Its constructor replaces null strings with empty strings and a null or
 * empty title with a fixed placeholder, so none of its text fields is ever null.
 */
package unnamed;

public final class VideoItem {

    public final String viewText;

    public final String id;

    public final String title;

    public final String channel;

    public final String description;

    public final String thumbnail;

    public final String duration;

    public final String published;

    public final long views;

    public VideoItem(String id, String title, String channel, String description, String thumbnail, String duration, String published, long views, String viewText) {
        this.viewText = viewText == null ? "" : viewText;
        this.id = id == null ? "" : id;
        // Unlike the other fields, an empty title is also replaced, not only a null one.
        this.title = title == null || title.isEmpty() ? "Vídeo sem título" : title;
        this.channel = channel == null ? "" : channel;
        this.description = description == null ? "" : description;
        this.thumbnail = thumbnail == null ? "" : thumbnail;
        this.duration = duration == null ? "" : duration;
        this.published = published == null ? "" : published;
        // views is stored as given, with no defaulting or range check.
        this.views = views;
    }

    /**
     * Same as above with viewText set to "".
     */
    public VideoItem(String id, String title, String channel, String description, String thumbnail, String duration, String published, long views) {
        this(id, title, channel, description, thumbnail, duration, published, views, "");
    }
}
