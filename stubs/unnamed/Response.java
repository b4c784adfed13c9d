/* Stand-in for the bundled HTTP library's response: status code, headers, the request that got it and the body, closed after use. */
package unnamed;

public class Response implements AutoCloseable {
    private final okhttp3.Response response;
    public final int code;
    public final HttpResponseBody body;
    public final Request request;
    public final Headers headers;

    Response(okhttp3.Response response) {
        this.response = response;
        code = response.code();
        body = response.body() == null ? null : new HttpResponseBody(response.body());
        okhttp3.Request sent = response.request();
        request = new Request(new M3uUrl(sent.url()), sent.method(), new Headers(sent.headers()), null, Maps.empty);
        headers = new Headers(response.headers());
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
