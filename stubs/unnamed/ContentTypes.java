/* Stand-in for the bundled HTTP library's media type parser. */
package unnamed;

import okhttp3.MediaType;

public final class ContentTypes {
    private ContentTypes() {}

    /** Throws IllegalArgumentException when the text is no media type. */
    public static ContentType parse(String text) {
        return new ContentType(MediaType.get(text));
    }
}
