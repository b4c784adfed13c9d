/* Stand-in for the HTTP library's task queue: runs its tasks one at a time on a thread of its own. */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class TaskQueue {
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    /**
     * Nothing is rejected here, unlike the library's queue, which drops or rejects tasks once it
     * is shut down.
     */
    public void schedule(BaseTask task, long delayNanos) {
        executor.schedule(() -> {
            long next = task.runOnce();
            if (next >= 0) {
                schedule(task, next);
            }
        }, delayNanos, TimeUnit.NANOSECONDS);
    }
}
