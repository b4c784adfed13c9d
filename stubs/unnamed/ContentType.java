/* Stand-in for the bundled HTTP library's media type of a body, on OkHttp's MediaType. */
package unnamed;

import java.nio.charset.Charset;

import okhttp3.MediaType;

public final class ContentType {
    final MediaType mediaType;

    ContentType(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    /** The declared charset, or fallback when none is declared. */
    public Charset charset(Charset fallback) {
        return mediaType.charset(fallback);
    }

    @Override
    public String toString() {
        return mediaType.toString();
    }
}
