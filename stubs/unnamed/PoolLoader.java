/* Stand-in for an image library model loader built on the pool it was made from. */
package unnamed;

public final class PoolLoader implements Loader {
    public final LruPool pool;
    public final int kind;

    public PoolLoader(LruPool pool, int kind) {
        this.pool = pool;
        this.kind = kind;
    }
}
