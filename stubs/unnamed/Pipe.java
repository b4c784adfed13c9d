/* Stand-in for the HTTP library's HTTP/2 stream, read side: bytes read and acknowledged, and its source. */
package unnamed;

import java.io.IOException;

public final class Pipe extends StreamConnection {
    public final Http2StreamSource source;
    public long bytesRead;
    public long bytesAcknowledged;
    public IOException errorException;

    public Pipe(int id, MultiplexedConnection connection, boolean inFinished) {
        super(id, connection, connection.window.size(), false);
        this.source = new Http2StreamSource(this, connection.window.size(), inFinished);
    }

    public synchronized int readErrorCode() {
        return errorCode;
    }

    /** A reader that closed before the peer finished cancels the stream. */
    public void closeIfDone() {
        boolean cancel;
        synchronized (this) {
            cancel = !source.discardMode && source.closed;
        }
        if (cancel) {
            sendFrame(9);
        }
    }
}
