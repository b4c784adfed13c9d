/*
 * Wraps an input stream and counts the bytes that pass through it. If the underlying stream
 * signals end of data before expectedLength bytes have been read, it throws an IOException. Every
 * read path goes through checkBytesRead, which updates the shared counter.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ExpectedLengthInputStream extends FilterInputStream {
    public final long expectedLength;
    /**
     * Running byte count, stored as an int, so it wraps if more than Integer.MAX_VALUE bytes are
     * read.
     */
    public int bytesRead;

    public ExpectedLengthInputStream(final InputStream inputStream, final long expectedLength) {
        super(inputStream);
        this.expectedLength = expectedLength;
    }

    @Override
    public final synchronized int available() throws IOException {
        // Reports the larger of the bytes still expected and what the wrapped stream has ready;
        // expected 100, read 40, in.available 10 gives 60.
        return (int) Math.max(this.expectedLength - this.bytesRead, this.in.available());
    }

    /**
     * A negative count means end of stream; it throws only if fewer than expectedLength bytes were
     * counted, otherwise the count is added to the total.
     */
    public void checkBytesRead(final int count) throws IOException {
        final int readSoFar = this.bytesRead;
        if (count < 0) {
            if (this.expectedLength - readSoFar > 0L) {
                throw new IOException("Failed to read all expected data, expected: " + this.expectedLength + ", but read: " + this.bytesRead);
            }
        } else {
            this.bytesRead = readSoFar + count;
        }
    }

    @Override
    public final int read(final byte[] buffer) throws IOException {
        return this.read(buffer, 0, buffer.length);
    }

    @Override
    public final synchronized int read(final byte[] buffer, final int offset, final int length) throws IOException {
        final int count = super.read(buffer, offset, length);
        this.checkBytesRead(count);
        return count;
    }

    @Override
    public final synchronized int read() throws IOException {
        final int value = super.read();
        // A single-byte read counts as 1, or as -1 at end of stream, so end of stream gets the
        // same length check as the array reads.
        this.checkBytesRead((value >= 0) ? 1 : -1);
        return value;
    }
}
