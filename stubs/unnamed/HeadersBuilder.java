/* Stand-in for the bundled HTTP library's header list builder, on OkHttp's Headers.Builder. */
package unnamed;

public final class HeadersBuilder {
    final okhttp3.Headers.Builder builder = new okhttp3.Headers.Builder();

    /** Replaces every value of name with this one. */
    public HeadersBuilder set(String name, String value) {
        builder.set(name, value);
        return this;
    }

    public Headers build() {
        return new Headers(builder.build());
    }
}
