/*
 * Cancels the stored Call when the task runs: execute does nothing but call cancel on it.
 */
package unnamed;

public final class CancelCallTask
        extends Task {
    public final Call call;

    public CancelCallTask(final Call call) {
        this.call = call;
    }

    @Override
    public final void execute() {
        this.call.cancel();
    }
}
