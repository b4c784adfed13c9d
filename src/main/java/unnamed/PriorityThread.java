/*
 * Works as a thread in one of two modes. Mode 1, built from a Runnable, lowers its own priority
 * and then runs that Runnable. Mode 0, built from a name, loops on Task's shared lock: each pass
 * waits for a timed-out Task and runs it outside the lock. The loop ends when the returned task is
 * the one held in Task.pending.
 */
package unnamed;

import java.util.concurrent.locks.ReentrantLock;

public final class PriorityThread extends Thread {
    public final int mode;

    public PriorityThread(Runnable runnable) {
        super(runnable);
        this.mode = 1;
    }

    public PriorityThread(String name) {
        super(name);
        this.mode = 0;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 1:
                // On Android, higher numbers mean lower priority, so 9 puts this thread well below
                // the default of 0.
                android.os.Process.setThreadPriority(9);
                super.run();
                return;
            default:
                while (true) {
                    try {
                        ReentrantLock lock = Task.lock;
                        lock.lock();
                        Task timedOut;
                        try {
                            timedOut = Task.awaitTimeout();
                            // Task.pending is cleared while the lock is still held before the loop
                            // ends, so other code under the same lock sees the change at once.
                            if (timedOut == Task.pending) {
                                Task.pending = null;
                                return;
                            }
                        } finally {
                            lock.unlock();
                        }
                        if (timedOut != null) {
                            // The task runs after the lock is released, so its work does not block
                            // other threads that use Task.lock.
                            timedOut.execute();
                        }
                    } catch (InterruptedException interruptedException) {
                    }
                }
        }
    }
}
