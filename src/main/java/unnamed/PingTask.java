/*
 * Periodic task that sends a frame on the connection and then, under the session lock, starts a
 * new ping unless one is still unanswered.
 */
package unnamed;

import java.net.SocketTimeoutException;

public final class PingTask extends Task {
    public final StreamConnection connection;

    public PingTask(StreamConnection web) {
        connection = web;
    }

    @Override
    public final void execute() {
        connection.sendFrame(9);
        MultiplexedConnection session = connection.connection;
        synchronized(session) {
            // Fewer pongs than pings means a ping is outstanding, so no new ping or deadline is
            // set.
            if(session.pongCount < session.pingCount) {
                return;
            }

            ++session.pingCount;
            // The deadline is one second (10^9 ns) from now on the monotonic nanoTime clock.
            session.pingDeadline = System.nanoTime() + 1000000000L;
        }
        session.taskQueue.schedule(new PingSender(0, session, StringUtils.concat(new StringBuilder(), session.sessionId, " ping")), 0L);
    }

    public final void checkTimeout() throws SocketTimeoutException {
        if(isExpired()) {
            throw new SocketTimeoutException("timeout");
        }
    }
}
