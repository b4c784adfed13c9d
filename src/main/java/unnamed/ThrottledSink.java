package unnamed;

import java.io.InterruptedIOException;

/**
 * Buffers writes and sends them in segments bounded by the connection's remaining send window.
 */
public final class ThrottledSink implements Sink {
    public final Buffer buffer;
    public final boolean finished;
    public final StreamConnection connection;
    public boolean closed;

    public ThrottledSink(StreamConnection connection, boolean z) {
        this.connection = connection;
        this.finished = z;
        this.buffer = new Buffer();
    }

    @Override
    public final Timeout timeout() {
        return this.connection.timeout;
    }

    @Override
    public final void close() {
        StreamConnection connection = this.connection;
        byte[] emptyBytes = Util.EMPTY_BYTES;
        boolean z;
        synchronized (connection) {
            if (this.closed) {
                return;
            }
            // Whether the connection has zero writable bytes is read under its lock before
            // sending.
            z = connection.writableBytes() == 0;
        }
        StreamConnection connection1 = this.connection;
        // If the stream is not already finished, buffered data is sent with the last flag. With
        // nothing buffered and z true, an empty final frame is sent instead.
        if (!connection1.stream.finished) {
            if (this.buffer.size > 0) {
                // One call may send only part of the buffer, as much as the window allows, so this
                // loops until the buffer is empty.
                while (this.buffer.size > 0) {
                    writeSegment(true);
                }
            } else if (z) {
                connection1.writer.data(connection1.id, true, null, 0L);
            }
        }
        synchronized (this.connection) {
            this.closed = true;
        }
        this.connection.writer.flush();
        this.connection.finish();
    }

    @Override
    public final void flush() {
        StreamConnection connection = this.connection;
        byte[] emptyBytes = Util.EMPTY_BYTES;
        synchronized (connection) {
            connection.checkOpen();
        }
        while (this.buffer.size > 0) {
            writeSegment(false);
            this.connection.writer.flush();
        }
    }

    @Override
    public final void write(long j, Buffer buffer) {
        byte[] emptyBytes = Util.EMPTY_BYTES;
        Buffer buffer2 = this.buffer;
        buffer2.write(j, buffer);
        while (true) {
            // Writes accumulate until the buffer holds at least 16384 bytes, then segments go out
            // until it drops below. Example: 40000 bytes written leave fewer than 16384 buffered.
            if (buffer2.size < 16384L) {
                return;
            }
            writeSegment(false);
        }
    }

    public final void writeSegment(boolean z) {
        try {
            long toWrite;
            boolean last;
            StreamConnection connection = this.connection;
            synchronized (connection) {
                connection.timeout.enter();
                try {
                    // Waits while the window is used up, releasing the monitor. The timeout
                    // bracket lets a timeout end the wait.
                    while (connection.bytesSent >= connection.windowSize && !this.finished && !this.closed && connection.writableBytes() == 0) {
                        try {
                            connection.wait();
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                            throw new InterruptedIOException();
                        }
                    }
                } finally {
                    connection.timeout.exit();
                }
                connection.checkOpen();
                // Example: windowSize 65535, bytesSent 60000 and 10000 buffered send 5535.
                toWrite = Math.min(connection.windowSize - connection.bytesSent, this.buffer.size);
                // Sent bytes are counted under the lock, before the data is written.
                connection.bytesSent += toWrite;
                // The last flag is set only if z is true and this segment drains the whole buffer.
                last = z && toWrite == this.buffer.size;
            }
            this.connection.timeout.enter();
            try {
                StreamConnection connection1 = this.connection;
                // Data is written outside the monitor, under its own timeout bracket.
                connection1.writer.data(connection1.id, last, this.buffer, toWrite);
            } finally {
                this.connection.timeout.exit();
            }
        } catch (Throwable th) {
            // Rethrows the original throwable, including the checked InterruptedIOException,
            // without wrapping it.
            throw rethrow(th);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
