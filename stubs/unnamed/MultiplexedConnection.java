/*
 * Stand-in for the HTTP library's HTTP/2 connection: its frame writer and writer queue, the peer's
 * settings, connection-level flow control and the degraded-ping counters.
 */
package unnamed;

import java.io.IOException;

public class MultiplexedConnection {
    public final String sessionId;
    public final FrameWriter writer = new FrameWriter();
    public final TaskQueue taskQueue = new TaskQueue();
    public final Settings window = new Settings();
    public long pingCount;
    public long pongCount;
    public long pingDeadline;
    public long readBytesTotal;
    public long readBytesAcknowledged;
    public IOException failure;

    public MultiplexedConnection(String sessionId) {
        this.sessionId = sessionId;
    }

    public void writeWindowUpdate(int streamId, long increment) {
        taskQueue.schedule(new ScheduledWriteTask(sessionId + "[" + streamId + "] windowUpdate", this, streamId, increment), 0L);
    }

    /** Counts bytes the streams consumed; half a window of them is acknowledged on stream 0. */
    public synchronized void releaseConnection(long read) {
        readBytesTotal += read;
        long unacknowledged = readBytesTotal - readBytesAcknowledged;
        if (unacknowledged >= window.size() / 2) {
            writeWindowUpdate(0, unacknowledged);
            readBytesAcknowledged += unacknowledged;
        }
    }

    /** Ends the connection: the writer queue stops. */
    public void failConnection(int connectionCode, int streamCode, IOException cause) {
        // The library's version also sends GOAWAY and closes its streams here; this stub only
        // records the cause.
        failure = cause;
        taskQueue.executor.shutdown();
    }
}
