/*
 * Lazily creates one object per provider using double-checked locking on a volatile field.
 * getDiskCache builds a file cache in an app cache subdirectory and falls back to an LruPool of 8
 * when that directory can't be used. get asks a factory Supplier instead and rejects a null
 * result. Both methods fill the same field, so whichever runs first decides what the other
 * returns.
 */
package unnamed;

import java.io.File;
import java.util.function.Supplier;

public final class DiskCacheProvider implements Supplier {
    /**
     * Volatile so the unlocked first check sees a fully published value.
     */
    public volatile Object diskCache;
    public final Object factory;

    public DiskCacheProvider(Object factory) {
        this.factory = factory;
    }

    public DiskCache getDiskCache() {
        if (((DiskCache) this.diskCache) == null) {
            synchronized (this) {
                if (((DiskCache) this.diskCache) == null) {
                    File cacheDir = ((ContextHelper) ((CallbackAdapter) this.factory).delegate).context.getCacheDir();
                    FileDiskCache fileDiskCache = null;
                    File file = cacheDir == null ? null : new File(cacheDir, "image_manager_disk_cache");
                    // An existing directory is reused and a missing one is created. If creation
                    // fails, fileDiskCache stays null and the in-memory fallback below is used.
                    if (file != null && (file.isDirectory() || file.mkdirs())) {
                        fileDiskCache = new FileDiskCache(file);
                    }
                    this.diskCache = fileDiskCache;
                }
                if (((DiskCache) this.diskCache) == null) {
                    this.diskCache = new LruPool(8);
                }
            }
        }
        return (DiskCache) this.diskCache;
    }

    @Override
    public Object get() {
        if (this.diskCache == null) {
            synchronized (this) {
                if (this.diskCache == null) {
                    Object obj = ((Supplier) this.factory).get();
                    Checks.checkNotNull(obj, "Argument must not be null");
                    this.diskCache = obj;
                }
            }
        }
        return this.diskCache;
    }
}
