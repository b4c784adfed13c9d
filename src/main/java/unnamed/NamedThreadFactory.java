/*
 * Creates worker threads: each task is wrapped in a WrappedRunnable and run on a PriorityThread
 * named from a "glide-" prefix, the configured name and a per-factory counter. The policy is
 * always ThreadPolicy.DEFAULT, and neither it nor the strict flag is read in newThread.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {

    public final SimpleThreadFactory delegate;

    public final String name;

    public final ThreadPolicy policy;

    public final boolean strict;

    /**
     * The counter starts at 0, so a factory named "source" makes "glide-source-thread-0" first and
     * then "-1". getAndIncrement keeps the numbers unique across concurrent calls.
     */
    public final AtomicInteger threadNumber = new AtomicInteger();

    public NamedThreadFactory(SimpleThreadFactory delegate, String name, boolean strict) {
        ThreadPolicy defaultPolicy = ThreadPolicy.DEFAULT;
        this.delegate = delegate;
        this.name = name;
        this.policy = defaultPolicy;
        this.strict = strict;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        WrappedRunnable wrappedRunnable = new WrappedRunnable(this, runnable, 1);
        // Fails fast when no delegate was supplied.
        this.delegate.getClass();
        PriorityThread workerThread = new PriorityThread(wrappedRunnable);
        workerThread.setName("glide-" + this.name + "-thread-" + this.threadNumber.getAndIncrement());
        return workerThread;
    }
}
