/* Stand-in for the bundled HTTP library's request: its address, method, headers, body and tags, run as an OkHttp request. */
package unnamed;

import java.util.Map;

public final class Request {
    public final M3uUrl url;
    public final String method;
    public final Headers headers;
    public final BytesBody body;
    public final Map tags;

    public Request(M3uUrl url, String method, Headers headers, BytesBody body, Map tags) {
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.body = body;
        this.tags = tags;
    }

    okhttp3.Request toOkHttp() {
        return new okhttp3.Request.Builder().url(url.url).headers(headers.values).method(method, body == null ? null : body.body).build();
    }
}
