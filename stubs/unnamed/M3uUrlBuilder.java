/* Stand-in for the bundled HTTP library's URL builder, on OkHttp's HttpUrl.Builder. */
package unnamed;

import okhttp3.HttpUrl;

public final class M3uUrlBuilder {
    private final HttpUrl.Builder builder;

    M3uUrlBuilder(HttpUrl.Builder builder) {
        this.builder = builder;
    }

    public M3uUrlBuilder addQueryParameter(String name, String value) {
        builder.addQueryParameter(name, value);
        return this;
    }

    public M3uUrl build() {
        return new M3uUrl(builder.build());
    }
}
