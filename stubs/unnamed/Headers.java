/* Stand-in for the HTTP libraries' header set: the header list of a request or response (on OkHttp's Headers), and the default (empty) set that an image URL key carries. */
package unnamed;

public final class Headers {
    public static final Headers DEFAULT_HEADERS = new Headers(okhttp3.Headers.of());
    final okhttp3.Headers values;

    Headers(okhttp3.Headers values) {
        this.values = values;
    }

    /** The last value of the header, or null. */
    public String get(String name) {
        return values.get(name);
    }
}
