/*
 * Stores, finds by key and clears cached files.
 */
package unnamed;

import java.io.File;

public interface DiskCache {
    void clear();

    File get(CacheKey cacheKey);

    void put(CacheKey cacheKey, LoadErrorHolder loadErrorHolder);
}
