/*
 * Creates threads in one of three styles, chosen by kind. Kind 0 gives a thread named
 * "glide-active-resources" that runs the task through a RefreshRunnable. Kind 1 gives a
 * reduced-priority PriorityThread, and anything else gives a DefaultThread.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class SimpleThreadFactory implements ThreadFactory {
    public final int kind;

    public SimpleThreadFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Thread newThread(final Runnable runnable) {
        switch (this.kind) {
            case 0:
                return new Thread(new RefreshRunnable(runnable, 0), "glide-active-resources");
            case 1:
                return new PriorityThread(runnable);
            default:
                return new DefaultThread(runnable);
        }
    }
}
