/*
 * Stand-in for the HTTP library's HTTP/2 stream, write side: its id, connection, send window and
 * error code (the code plus one, 0 while none). One PingTask times out its waits.
 */
package unnamed;

import java.io.IOException;

public class StreamConnection {
    public final int id;
    public final MultiplexedConnection connection;
    public final FrameWriter writer;
    public final PingTask timeout;
    public final ThrottledSink stream;
    public long bytesSent;
    public long windowSize;
    public int errorCode;
    public boolean finished;

    public StreamConnection(int id, MultiplexedConnection connection, long windowSize, boolean outFinished) {
        this.id = id;
        this.connection = connection;
        this.writer = connection.writer;
        this.windowSize = windowSize;
        this.timeout = new PingTask(this);
        this.stream = new ThrottledSink(this, outFinished);
    }

    public void checkOpen() {
        if (stream.closed) {
            throw sneaky(new IOException("stream closed"));
        } else if (stream.finished) {
            throw sneaky(new IOException("stream finished"));
        } else if (errorCode != 0) {
            throw sneaky(new ErrorCodeException(errorCode));
        }
    }

    public int writableBytes() {
        return errorCode;
    }

    public synchronized void finish() {
        finished = true;
    }

    /** Resets the stream with the error code: waiting readers and writers wake, and RST_STREAM goes out. */
    public void sendFrame(int errorCode) {
        synchronized (this) {
            if (this.errorCode != 0) {
                return;
            }
            this.errorCode = errorCode;
            notifyAll();
        }
        try {
            writer.clearRange(id, errorCode);
        } catch (IOException e) {
            connection.failConnection(2, 2, e);
        }
    }

    public static <T extends Throwable> RuntimeException sneaky(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
