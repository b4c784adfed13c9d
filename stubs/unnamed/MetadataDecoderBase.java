/* Stand-in for the libraries' base named MetadataDecoderBase in the code; here its pool maker, which makes a thread-safe object pool. */
package unnamed;

public abstract class MetadataDecoderBase {
    public static LoadErrorHolder createPool(int maxSize, CacheFactory factory) {
        return new LoadErrorHolder(maxSize, factory);
    }
}
