/* Stand-in for the image library's LRU cache: keeps entries in use order and evicts the least recently used ones once their summed sizes pass the maximum. */
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class SizedCache {
    public final LinkedHashMap<Object, Object> entries = new LinkedHashMap<>(100, 0.75f, true);
    public long maxSize;
    public long currentSize;

    public SizedCache(long maxSize) {
        this.maxSize = maxSize;
    }

    public int sizeOf(Object value) {
        return 1;
    }

    public void onEvicted(Object key, Object value) {
    }

    public synchronized Object get(Object key) {
        return entries.get(key);
    }

    /** Adds the value and returns the one it replaces; a value as large as the cache is evicted at once. */
    public synchronized Object put(Object key, Object value) {
        int size = sizeOf(value);
        if (size >= maxSize) {
            onEvicted(key, value);
            return null;
        }
        currentSize += size;
        Object old = entries.put(key, value);
        if (old != null) {
            currentSize -= sizeOf(old);
            if (!old.equals(value)) {
                onEvicted(key, old);
            }
        }
        trimToSize(maxSize);
        return old;
    }

    public synchronized void trimToSize(long size) {
        Iterator<Map.Entry<Object, Object>> eldest = entries.entrySet().iterator();
        while (currentSize > size && eldest.hasNext()) {
            Map.Entry<Object, Object> entry = eldest.next();
            eldest.remove();
            currentSize -= sizeOf(entry.getValue());
            onEvicted(entry.getKey(), entry.getValue());
        }
    }
}
