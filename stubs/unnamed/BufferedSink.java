/* Stand-in for the I/O library's buffered sink: writes gather in a buffer and flush() hands them to the stream. */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;

public final class BufferedSink {
    public final Buffer buffer = new Buffer();
    public final OutputStream out;
    public final Timeout timeout;

    public BufferedSink(OutputStream out, Timeout timeout) {
        this.out = out;
        this.timeout = timeout;
    }

    public Timeout timeout() {
        return timeout;
    }

    public void writeUtf8(String text) {
        buffer.writeUtf8(text);
    }

    public void writeHexadecimal(long value) {
        buffer.writeUtf8(Long.toHexString(value));
    }

    public void write(long byteCount, Buffer source) {
        buffer.write(byteCount, source);
    }

    public void flush() {
        try {
            out.write(buffer.readByteArray(buffer.size));
            out.flush();
        } catch (IOException e) {
            // Okio's flush lets the IOException through; this stub rethrows it unchecked, as
            // UncheckedIOException.
            throw new UncheckedIOException(e);
        }
    }
}
