/* Stand-in for the HTTP library's queued ping: writes the degraded-connection PING (payload 2, 0). */
package unnamed;

import java.io.IOException;

public final class PingSender extends BaseTask {
    public final MultiplexedConnection session;

    public PingSender(int kind, MultiplexedConnection session, String name) {
        super(name, true);
        this.session = session;
    }

    @Override
    public long runOnce() {
        try {
            session.writer.setRange(2, 0, false);
        } catch (IOException e) {
            session.failConnection(2, 2, e);
        }
        return -1L;
    }
}
