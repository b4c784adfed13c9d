/* Stand-in for a library's factory object that selects what it makes by kind. */
package unnamed;

public class CacheFactory {
    public final int kind;

    public CacheFactory(int kind) {
        this.kind = kind;
    }
}
