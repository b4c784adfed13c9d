/* Stand-in for the HTTP library's header set; here only the default (empty) set that an image URL key carries. */
package unnamed;

public final class Headers {
    public static final Headers DEFAULT_HEADERS = new Headers();
}
