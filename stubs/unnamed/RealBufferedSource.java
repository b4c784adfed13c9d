/* Stand-in for the I/O library's buffered source: reads ahead from a source into a buffer. */
package unnamed;

import java.io.EOFException;

public final class RealBufferedSource {
    public final Source source;
    public final Buffer buffer = new Buffer();

    public RealBufferedSource(Source source) {
        this.source = source;
    }

    /**
     * A negative byteCount returns at once here, unlike the I/O library's buffered source, which
     * throws IllegalArgumentException; this stub also has no closed-state check.
     */
    public void require(long byteCount) throws EOFException {
        while (buffer.size < byteCount) {
            if (source.read(Segment.SIZE, buffer) == -1L) {
                throw new EOFException();
            }
        }
    }

    public byte readByte() throws EOFException {
        require(1);
        return buffer.readByte();
    }

    public ByteString readByteString(long byteCount) throws EOFException {
        require(byteCount);
        return buffer.readByteString(byteCount);
    }

    public void skip(long byteCount) throws EOFException {
        while (byteCount > 0) {
            require(1);
            long n = Math.min(byteCount, buffer.size);
            buffer.skip(n);
            byteCount -= n;
        }
    }
}
