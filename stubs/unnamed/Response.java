/* Stand-in for the bundled HTTP library's response: status code and body, closed after use (the media files only name it). */
package unnamed;

public class Response implements AutoCloseable {
    private final okhttp3.Response response;
    public final int code;
    public final HttpResponseBody body;

    Response(okhttp3.Response response) {
        this.response = response;
        code = response.code();
        body = response.body() == null ? null : new HttpResponseBody(response.body());
    }

    /** A code from 200 to 299. */
    public boolean isSuccessful() {
        return response.isSuccessful();
    }

    @Override
    public void close() {
        response.close();
    }
}
