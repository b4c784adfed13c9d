/*
 * Stand-in for five library parts that the code names LoadErrorHolder: the image library's
 * thread-safe object pool (acquire, release) and disk cache writer (write the bytes it holds to the
 * cache's file), and the media library's extractor holder of a progressive load (picks the
 * extractor that recognises the stream and keeps its input) and loader error state (a fatal
 * error, the current task), and the image library's active resources (the queue of their
 * collected references).
 */
package unnamed;

import java.lang.ref.ReferenceQueue;

import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Map;

public final class LoadErrorHolder {
    public final int maxSize;
    public final CacheFactory factory;
    public final ArrayDeque<Object> free = new ArrayDeque<>();
    public final byte[] data;
    public final Extractor[] extractors;
    public Object extractor;
    public Object input;
    public Object fatalError;
    public Object currentTask;

    public LoadErrorHolder(int maxSize, CacheFactory factory) {
        this(maxSize, factory, null, null);
    }

    public LoadErrorHolder(byte[] data) {
        this(0, null, data, null);
    }

    public LoadErrorHolder(Extractor... extractors) {
        this(0, null, null, extractors);
    }

    private LoadErrorHolder(int maxSize, CacheFactory factory, byte[] data, Extractor[] extractors) {
        this.maxSize = maxSize;
        this.factory = factory;
        this.data = data;
        this.extractors = extractors;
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
        // A second release of one object keeps it twice here; the platform pool throws instead.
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

    /** Opens an input at position and, on the first load, sniffs for the extractor and sets it up on output. */
    public void load(DataSource source, Uri uri, Map headers, long position, long length, OggSetupReader output) throws IOException {
        PeekableInput input = new PeekableInput(source, position, length);
        this.input = input;
        if (extractor != null) {
            return;
        }
        for (Extractor candidate : extractors) {
            boolean found = candidate.sniff(input);
            input.resetPeek();
            if (found) {
                extractor = candidate;
                candidate.init(output);
                return;
            }
        }
        throw ParserException.create("None of the available extractors could read the stream: " + uri, null);
    }

    /** The input's position, or -1 before a load. */
    public long getPosition() {
        return input == null ? -1 : ((PeekableInput) input).getPosition();
    }

    /** The image library's active resources: the queue of their collected references, and dropping one of them. */
    public final ReferenceQueue<Object> refQueue = new ReferenceQueue<>();

    public void handleReference(QueuedReference reference) {
        // Only clears here; Glide also drops the entry and passes a cacheable resource back to its
        // engine.
        reference.clear();
    }
}
