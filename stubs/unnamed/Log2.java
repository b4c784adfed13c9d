/* Stand-in for two library helpers under one name: the I/O library's watchdog wait (the asynchronous timeout queue, called under Task.lock) and the media library's log. */
package unnamed;

import android.util.Log;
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

    private Log2() {
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void warn(String tag, String message, Throwable throwable) {
        Log.w(tag, message, throwable);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
