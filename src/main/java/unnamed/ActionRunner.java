package unnamed;

import com.streamplayplus.tv.MainActivity;

/** A part of a screen that DeferredActionRunnable hides, shows, or marks finished and refreshes. */
public abstract class ActionRunner {
    public final MainActivity activity;
    /** Its work is done (refresh shows the end state). */
    public boolean finished;

    /**
     * Bound to one activity for its whole life; finished starts false.
     */
    protected ActionRunner(MainActivity activity) {
        this.activity = activity;
    }

    public abstract void onHide();

    public abstract void onShow();

    public abstract void refresh();
}
