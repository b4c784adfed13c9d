/* Stand-in for the bundled HTTP library's request builder, on OkHttp's Request.Builder. */
package unnamed;

public final class RequestBuilder {
    public M3uUrl url;
    public HeadersBuilder headers = new HeadersBuilder();
    private String method = "GET";
    private BytesBody body;

    public RequestBuilder method(String method, BytesBody body) {
        this.method = method;
        this.body = body;
        return this;
    }

    public Request build() {
        return new Request(url, method, headers.build(), body, Maps.empty);
    }
}
