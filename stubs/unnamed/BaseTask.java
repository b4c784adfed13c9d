/* Stand-in for the HTTP library's queued task: runOnce() does the work and gives the delay in nanoseconds before it runs again, or -1. */
package unnamed;

public abstract class BaseTask {
    public final String name;
    public final boolean cancelable;

    public BaseTask(String name, boolean cancelable) {
        this.name = name;
        this.cancelable = cancelable;
    }

    public abstract long runOnce();
}
