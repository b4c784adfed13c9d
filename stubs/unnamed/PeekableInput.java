/*
 * Stand-in for the media library's default extractor input: reads an opened data source from a
 * position, keeping peeked bytes in a buffer until they are read. A failed read of the source
 * escapes unchecked as its own IOException; an early end is an EOFException.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.util.Arrays;

public class PeekableInput implements ExtractorInput, StreamInput {
    public final DataSource upstream;
    public final long length;
    public long position;
    public byte[] peekBuffer = new byte[4096];
    /** Bytes peeked ahead of position that the next peek starts after. */
    public int peekPosition;
    /** Bytes held in peekBuffer, starting at position. */
    public int peekLength;

    public PeekableInput(DataSource upstream, long position, long length) {
        this.upstream = upstream;
        this.position = position;
        this.length = length;
    }

    public long getPosition() {
        return position;
    }

    private int readFromPeekBuffer(byte[] buffer, int offset, int length) {
        int count = Math.min(peekLength, length);
        System.arraycopy(peekBuffer, 0, buffer, offset, count);
        System.arraycopy(peekBuffer, count, peekBuffer, 0, peekLength - count);
        peekLength -= count;
        // A read keeps the peek position where it was in the stream, but the library's version
        // resets it to the read position on every read.
        peekPosition = Math.max(0, peekPosition - count);
        return count;
    }

    private int readFromUpstream(byte[] buffer, int offset, int length) {
        // The library's version throws InterruptedIOException when the thread is interrupted; this
        // stub never checks.
        try {
            return upstream.read(buffer, offset, length);
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int length) {
        int count = readFromPeekBuffer(buffer, offset, length);
        if (count == 0 && length > 0) {
            count = readFromUpstream(buffer, offset, length);
        }
        if (count > 0) {
            position += count;
        }
        return count;
    }

    /** Fills the range or, with allowEndOfInput and nothing read, returns false at the end. */
    public boolean readFully(byte[] buffer, int offset, int length, boolean allowEndOfInput) {
        int count = readFromPeekBuffer(buffer, offset, length);
        while (count < length) {
            int read = readFromUpstream(buffer, offset + count, length - count);
            if (read == -1) {
                if (allowEndOfInput && count == 0) {
                    return false;
                }
                throw sneakyThrow(new EOFException());
            }
            count += read;
        }
        position += length;
        return true;
    }

    @Override
    public void readFully(byte[] buffer, int offset, int length) {
        readFully(buffer, offset, length, false);
    }

    @Override
    public void skipFully(int length) {
        readFully(new byte[length], 0, length, false);
    }

    /** Makes length more bytes available to peek, or with allowEndOfInput returns false at the end. */
    public boolean advancePeek(int length, boolean allowEndOfInput) {
        int end = peekPosition + length;
        if (end > peekBuffer.length) {
            peekBuffer = Arrays.copyOf(peekBuffer, Math.max(end, peekBuffer.length * 2));
        }
        int start = peekLength;
        while (peekLength < end) {
            int read = readFromUpstream(peekBuffer, peekLength, end - peekLength);
            if (read == -1) {
                if (allowEndOfInput && peekLength == start) {
                    return false;
                }
                throw sneakyThrow(new EOFException());
            }
            peekLength += read;
        }
        peekPosition = end;
        return true;
    }

    @Override
    public boolean peekFully(byte[] buffer, int offset, int length, boolean allowEndOfInput) {
        if (!advancePeek(length, allowEndOfInput)) {
            return false;
        }
        System.arraycopy(peekBuffer, peekPosition - length, buffer, offset, length);
        return true;
    }

    @Override
    public void peek(byte[] buffer, int offset, int length) {
        peekFully(buffer, offset, length, false);
    }

    @Override
    public void resetPeek() {
        peekPosition = 0;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
