/*
 * Stand-in for the HTTP library's task runner: tasks queued with schedule() are taken one at a
 * time (pollTask) by its runnable, RefreshRunnable kind 9, on the backend's threads, and run there.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

public final class TaskScheduler {
    public static final Logger logger = Logger.getLogger(TaskScheduler.class.getName());
    public static final TaskScheduler shared = new TaskScheduler();
    public final Backend backend = new Backend();
    public final ArrayDeque<Task> queue = new ArrayDeque<>();

    /** The threads the tasks run on. */
    public static final class Backend {
        /**
         * With core size 0 and an unbounded queue, at most one thread ever runs. The library's
         * backend instead uses a hand-off queue that starts a thread per waiting task.
         */
        public final ExecutorService executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>());
    }

    /** Queues task under the queue info and starts a runner for it. */
    public void schedule(Task task, TaskInfo info) {
        task.info = info;
        synchronized (this) {
            queue.add(task);
        }
        backend.executor.execute(new RefreshRunnable(this, 9));
    }

    /** The next task to run, or null; the caller holds this scheduler's lock. */
    public Task pollTask() {
        return queue.poll();
    }

    public static void runTask(TaskScheduler runner, Task task) {
        Thread thread = Thread.currentThread();
        String name = thread.getName();
        thread.setName(task.info.name);
        try {
            task.execute();
        } finally {
            thread.setName(name);
        }
    }
}
