/*
 * Stand-in for the I/O library's asynchronous timeout: enter() queues this timeout for the watchdog
 * thread (PriorityThread), which calls execute() once it expires; exit() takes it off the queue and
 * tells whether it had expired.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class Task extends Timeout {
    public static final ReentrantLock lock = new ReentrantLock();
    public static final Condition condition = lock.newCondition();
    public static final long IDLE_TIMEOUT_NANOS = TimeUnit.SECONDS.toNanos(60);
    /** The queue's head node while a watchdog runs; the watchdog ends when it is handed back. */
    public static Task pending;

    public Task next;
    public boolean inQueue;
    public long timeoutAt;
    /** The HTTP task queue this task runs in, when a TaskScheduler runs it. */
    public TaskInfo info;

    /**
     * Takes the first expired timeout off the queue, or waits and returns null. The queue head is
     * returned when the queue stayed empty for the idle time, to end the watchdog. Called under lock.
     */
    public static Task awaitTimeout() throws InterruptedException {
        Task head = pending;
        Task node = head.next;
        if (node == null) {
            long start = System.nanoTime();
            condition.await(IDLE_TIMEOUT_NANOS, TimeUnit.NANOSECONDS);
            return head.next == null && System.nanoTime() - start >= IDLE_TIMEOUT_NANOS ? head : null;
        }
        long waitNanos = node.timeoutAt - System.nanoTime();
        if (waitNanos > 0) {
            condition.await(waitNanos, TimeUnit.NANOSECONDS);
            return null;
        }
        head.next = node.next;
        node.next = null;
        return node;
    }

    /** Called on the watchdog thread when the timeout expires. */
    public void execute() {
    }

    public final void enter() {
        long nanos = timeoutNanos;
        if (nanos == 0L && !hasDeadline) {
            return;
        }
        lock.lock();
        try {
            if (inQueue) {
                throw new IllegalStateException("Unbalanced enter/exit");
            }
            inQueue = true;
            if (pending == null) {
                pending = new Task();
                PriorityThread watchdog = new PriorityThread("Okio Watchdog");
                watchdog.setDaemon(true);
                watchdog.start();
            }
            long now = System.nanoTime();
            if (nanos != 0L && hasDeadline) {
                timeoutAt = now + Math.min(nanos, deadlineNanoTime - now);
            } else if (nanos != 0L) {
                timeoutAt = now + nanos;
            } else {
                timeoutAt = deadlineNanoTime;
            }
            Task prev = pending;
            while (prev.next != null && prev.next.timeoutAt - now <= timeoutAt - now) {
                prev = prev.next;
            }
            next = prev.next;
            prev.next = this;
            if (prev == pending) {
                condition.signal();
            }
        } finally {
            lock.unlock();
        }
    }

    /** True when the timeout had already expired. */
    public final boolean exit() {
        lock.lock();
        try {
            if (!inQueue) {
                return false;
            }
            inQueue = false;
            for (Task node = pending; node != null; node = node.next) {
                if (node.next == this) {
                    node.next = next;
                    next = null;
                    return false;
                }
            }
            return true;
        } finally {
            lock.unlock();
        }
    }

    public final boolean isExpired() {
        return exit();
    }

    @Override
    public void cancel() {
        super.cancel();
        exit();
    }
}
