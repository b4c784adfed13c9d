/* Stand-in for the libraries' factory object that selects what it makes by kind: for the image library's pools, kind 0 makes the pooled (lockable) resources. */
package unnamed;

public class CacheFactory {
    public final int kind;

    public CacheFactory(int kind) {
        this.kind = kind;
    }

    public Object create() {
        if (kind == 0) {
            return new PooledResource();
        }
        throw new IllegalStateException("No pooled object of kind " + kind);
    }
}
