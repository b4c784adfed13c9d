/* Stand-in for the bundled HTTP library's header list builder, on OkHttp's Headers.Builder. */
package unnamed;

import okhttp3.Headers;

public final class HeadersBuilder {
    final Headers.Builder builder = new Headers.Builder();

    /** Replaces every value of name with this one. */
    public HeadersBuilder set(String name, String value) {
        builder.set(name, value);
        return this;
    }
}
