/* Stand-in for the I/O library's timeout: a time limit per operation and a deadline, both optional. */
package unnamed;

import java.util.concurrent.TimeUnit;

public class Timeout {
    /**
     * Unlike the library's NONE, this shared instance keeps limits set on it.
     */
    public static final Timeout NONE = new Timeout();
    public boolean hasDeadline;
    public long deadlineNanoTime;
    public long timeoutNanos;

    public Timeout timeout(long timeout, TimeUnit unit) {
        timeoutNanos = unit.toNanos(timeout);
        return this;
    }

    public Timeout deadlineNanoTime(long deadline) {
        hasDeadline = true;
        deadlineNanoTime = deadline;
        return this;
    }

    public Timeout clearTimeout() {
        timeoutNanos = 0L;
        return this;
    }

    public Timeout clearDeadline() {
        hasDeadline = false;
        return this;
    }

    /** Drops the limits, so nothing waiting on this timeout is cut short any more. */
    public void cancel() {
        clearTimeout();
        clearDeadline();
    }
}
