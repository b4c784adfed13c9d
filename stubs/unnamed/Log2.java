/* Stand-in for the I/O library's watchdog wait (the asynchronous timeout queue), called under Task.lock. */
package unnamed;

import java.util.concurrent.TimeUnit;

public final class Log2 {
    /**
     * Takes the first expired timeout off the queue, or waits and returns null. The queue head is
     * returned when the queue stayed empty for the idle time, to end the watchdog.
     */
    public static Task poll() throws InterruptedException {
        Task head = Task.pending;
        Task node = head.next;
        if (node == null) {
            long start = System.nanoTime();
            Task.condition.await(Task.IDLE_TIMEOUT_NANOS, TimeUnit.NANOSECONDS);
            return head.next == null && System.nanoTime() - start >= Task.IDLE_TIMEOUT_NANOS ? head : null;
        }
        long waitNanos = node.timeoutAt - System.nanoTime();
        if (waitNanos > 0) {
            Task.condition.await(waitNanos, TimeUnit.NANOSECONDS);
            return null;
        }
        head.next = node.next;
        node.next = null;
        return node;
    }
}
