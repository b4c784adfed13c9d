/* Stand-in for the bundled HTTP library's URL type: parses and builds http(s) addresses, handing the work to OkHttp's HttpUrl. */
package unnamed;

import java.util.List;

import okhttp3.HttpUrl;

public final class M3uUrl {
    final HttpUrl url;
    public final String scheme;
    public final String username;
    public final String password;
    public final String host;
    public final int port;
    public final boolean secure;
    /** The path's segments; null when the path is only "/". */
    public final List<String> pathSegments;
    /** The encoded query; null when the address has none. */
    public final String query;

    M3uUrl(HttpUrl url) {
        this.url = url;
        scheme = url.scheme();
        username = url.username();
        password = url.password();
        host = url.host();
        port = url.port();
        secure = url.isHttps();
        // For "/", OkHttp gives one empty segment; this stub gives null.
        pathSegments = url.encodedPath().equals("/") ? null : url.pathSegments();
        query = url.encodedQuery();
    }

    /** Null when the text is no http or https address. */
    public static M3uUrl parse(String text) {
        HttpUrl url = text == null ? null : HttpUrl.parse(text);
        return url == null ? null : new M3uUrl(url);
    }

    public String path() {
        return url.encodedPath();
    }

    public String queryParam(String name) {
        return url.queryParameter(name);
    }

    public String toText() {
        return url.toString();
    }

    public M3uUrlBuilder newBuilder() {
        return new M3uUrlBuilder(url.newBuilder());
    }
}
