/*
 * Stand-in for two image library types that the code names LoadErrorHolder: the thread-safe object
 * pool (acquire, release) and the disk cache writer (write the bytes it holds to the cache's file).
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayDeque;

public class LoadErrorHolder {
    public final int maxSize;
    public final CacheFactory factory;
    public final ArrayDeque<Object> free = new ArrayDeque<>();
    public final byte[] data;

    public LoadErrorHolder(int maxSize, CacheFactory factory) {
        this.maxSize = maxSize;
        this.factory = factory;
        this.data = null;
    }

    public LoadErrorHolder(byte[] data) {
        this.maxSize = 0;
        this.factory = null;
        this.data = data;
    }

    /** A kept object, or a new one from the factory. */
    public synchronized Object acquire() {
        Object object = free.poll();
        if (object == null) {
            object = factory.create();
        }
        if (object instanceof Poolable) {
            ((Poolable) object).getVerifier().setReleased(false);
        }
        return object;
    }

    /** Marks the object released and keeps it while the pool has room. */
    public synchronized void release(Object object) {
        if (object instanceof Poolable) {
            ((Poolable) object).getVerifier().setReleased(true);
        }
        if (free.size() < maxSize) {
            free.push(object);
        }
    }

    public boolean write(File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
