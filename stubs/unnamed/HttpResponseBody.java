/* Stand-in for the bundled HTTP library's response body, on OkHttp's ResponseBody. */
package unnamed;

import java.io.IOException;

import okhttp3.ResponseBody;

public final class HttpResponseBody {
    private final ResponseBody body;

    HttpResponseBody(ResponseBody body) {
        this.body = body;
    }

    /** The whole body as text, in its declared charset (UTF-8 when none). */
    public String string() throws IOException {
        return body.string();
    }
}
