/* Stand-in for the media library's HLS key cache: the keys of the last few addresses, the oldest dropped first (one fewer entry than the initial capacity). */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class UriCache extends LinkedHashMap {
    public final int maxEntries;

    public UriCache(int initialCapacity, float loadFactor, boolean accessOrder) {
        super(initialCapacity, loadFactor, accessOrder);
        this.maxEntries = initialCapacity - 1;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry eldest) {
        return size() > maxEntries;
    }
}
