/* Stand-in for the image library's stream rewinder: buffers a stream in an array from the pool so that it can be read again from its start. */
package unnamed;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class BufferedStreamWrapper extends BufferedInputStream implements StreamWrapper {
    /** How far a stream can be read and still be rewound. */
    public static final int MARK_LIMIT = 5 * 1024 * 1024;
    public final BufferPool pool;

    public BufferedStreamWrapper(InputStream in, BufferPool pool) {
        super(in, 1);
        this.pool = pool;
        this.buf = pool.get(64 * 1024);
        mark(MARK_LIMIT);
    }

    @Override
    public Object rewindAndGet() throws IOException {
        reset();
        return this;
    }

    @Override
    public synchronized void cleanup() {
        // The buffer goes back to the pool; reading after this fails as on a closed stream.
        if (buf != null) {
            pool.put(buf);
            buf = null;
        }
    }

    /** Once the header is read, the stream can be rewound only as far as the buffer already reaches. */
    public synchronized void trimMarkLimit() {
        marklimit = buf.length;
    }
}
