/* Stand-in for the bundled HTTP library's request builder, on OkHttp's Request.Builder. */
package unnamed;

import okhttp3.Request;
import okhttp3.RequestBody;

public final class RequestBuilder {
    public M3uUrl url;
    public HeadersBuilder headers = new HeadersBuilder();
    private String method = "GET";
    private RequestBody body;

    public RequestBuilder method(String method, BytesBody body) {
        this.method = method;
        this.body = body == null ? null : body.body;
        return this;
    }

    public Request build() {
        return new Request.Builder().url(url.url).headers(headers.builder.build()).method(method, body).build();
    }
}
