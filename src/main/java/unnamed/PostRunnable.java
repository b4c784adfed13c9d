package unnamed;

import android.app.Dialog;
import android.view.View;

/** A step posted to run later; kind picks it: 7 closes a dialog, 8 lays a view out again, any other draws a view again. */
public final class PostRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public PostRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // target must be a Dialog for kind 7 and a View otherwise, or the cast throws
        // ClassCastException.
        switch (kind) {
            case 7:
                ((Dialog) target).dismiss();
                return;
            case 8:
                ((View) target).requestLayout();
                return;
            default:
                ((View) target).invalidate();
        }
    }
}
