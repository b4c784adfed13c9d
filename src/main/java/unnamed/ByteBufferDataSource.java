/*
 * Serves media bytes held in a ByteBuffer to the platform's MediaDataSource readers, and reports
 * the buffer's limit as the size.
 */
package unnamed;

import android.media.MediaDataSource;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ByteBufferDataSource extends MediaDataSource {
    public final ByteBuffer buffer;

    public ByteBufferDataSource(final ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public final void close() {
    }

    @Override
    public final long getSize() {
        return this.buffer.limit();
    }

    /**
     * Moves the buffer's position to the requested offset and copies what is left, capped at size.
     * With limit 100, position 90 and size 32 it copies 10 bytes and returns 10. At or past the
     * limit it returns -1, the end of the data.
     */
    @Override
    public final int readAt(long position, byte[] buffer, int offset, int size) {
        if (position >= this.buffer.limit()) {
            return -1;
        }
        ((Buffer) this.buffer).position((int)position);
        final int min = Math.min(size, this.buffer.remaining());
        this.buffer.get(buffer, offset, min);
        return min;
    }
}
