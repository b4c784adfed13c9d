/*
 * Size-bounded cache of CachedResource values that passes evicted entries to the host's recycler
 * and shrinks on memory-trim levels.
 */
package unnamed;

public final class MemoryTrimCache extends SizedCache {
    public ResourceHost host;

    public MemoryTrimCache(long maxMemoryLimit) {
        super(maxMemoryLimit);
    }

    @Override
    public final int sizeOf(Object cacheEntry) {
        CachedResource bitmap = (CachedResource) cacheEntry;
        // A null entry counts as 1, so it still takes room.
        return bitmap == null ? 1 : bitmap.getSize();
    }

    @Override
    public final void onEvicted(Object cacheKey, Object cacheValue) {
        CachedResource valType = (CachedResource) cacheValue;
        ResourceHost owner = this.host;
        if (owner != null && valType != null) {
            owner.recycler.recycle(valType, true);
        }
    }

    public final void trimMemory(int targetLevel) {
        // Level 40 and up empties the cache; 20 and up, or exactly 15, trims to half the limit
        // read under the lock, so 64 MB becomes 32 MB; other levels do nothing.
        if (targetLevel >= 40) {
            trimToSize(0L);
        } else if (targetLevel >= 20 || targetLevel == 15) {
            long runtimeMemory;
            synchronized (this) {
                runtimeMemory = maxSize;
            }
            trimToSize(runtimeMemory / 2);
        }
    }
}
