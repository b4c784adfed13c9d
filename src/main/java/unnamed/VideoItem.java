package unnamed;

/**
 * Immutable video entry. No string field is ever null.
 */
public final class VideoItem {

    public final String extra;

    public final String id;

    public final String title;

    public final String iconUrl;

    public final String categoryId;

    public final String extension;

    public final String searchText;

    public final String source;

    public final long timestamp;

    public VideoItem(String id, String title, String iconUrl, String categoryId, String extension, String searchText, String source, long timestamp, String extra) {
        // Missing strings become "", so callers never need null checks.
        this.extra = extra == null ? "" : extra;
        this.id = id == null ? "" : id;
        // An empty title also gets the placeholder, so a title is never blank.
        this.title = title == null || title.isEmpty() ? "Vídeo sem título" : title;
        this.iconUrl = iconUrl == null ? "" : iconUrl;
        this.categoryId = categoryId == null ? "" : categoryId;
        this.extension = extension == null ? "" : extension;
        this.searchText = searchText == null ? "" : searchText;
        this.source = source == null ? "" : source;
        this.timestamp = timestamp;
    }

    /**
     * Same as above with extra set to "".
     */
    public VideoItem(String id, String title, String iconUrl, String categoryId, String extension, String searchText, String source, long timestamp) {
        this(id, title, iconUrl, categoryId, extension, searchText, source, timestamp, "");
    }
}
