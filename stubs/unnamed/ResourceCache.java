/* Stand-in for the library object of that name; for HTTP/2 it is the push observer, which refuses pushed streams. */
package unnamed;

public class ResourceCache {
    public final int kind;

    public ResourceCache(int kind) {
        this.kind = kind;
    }
}
