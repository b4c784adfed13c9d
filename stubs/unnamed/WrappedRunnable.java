/*
 * Stand-in for the image library's task wrapper on its named threads: a strict factory forbids
 * network access on the thread, and a failure of the task goes to the factory's policy.
 */
package unnamed;

import android.os.StrictMode;

public final class WrappedRunnable implements Runnable {
    public final NamedThreadFactory factory;
    public final Runnable task;
    public final int kind;

    public WrappedRunnable(NamedThreadFactory factory, Runnable task, int kind) {
        this.factory = factory;
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (factory.strict) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build());
        }
        try {
            task.run();
        } catch (Throwable failure) {
            factory.policy.handle(failure);
        }
    }
}
