/*
 * Runs one of four deferred actions on an ActionRunner, chosen by kind. 0 hides, 1 shows, 2 asks
 * the activity to show home, and any other value marks the runner finished and refreshes it.
 */
package unnamed;

public final class DeferredActionRunnable implements Runnable {
    public final int kind;
    public final ActionRunner target;


    public DeferredActionRunnable(ActionRunner runner, int kind) {
        this.kind = kind;
        this.target = runner;
    }

    @Override
    public void run() {
        int i = this.kind;
        ActionRunner actionRunner = this.target;
        switch (i) {
            case 0:
                actionRunner.onHide();
                return;
            case 1:
                actionRunner.onShow();
                return;
            case 2:
                actionRunner.activity.showHome();
                return;
            default:
                // The flag is set before refresh, so the refresh already sees the runner as
                // finished.
                actionRunner.finished = true;
                actionRunner.refresh();
                return;
        }
    }
}
