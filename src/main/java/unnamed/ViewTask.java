package unnamed;

import android.view.View;

/** A step on a view, posted to run after layout: kind 15 gives it focus. */
public final class ViewTask implements Runnable {
    public final View view;
    public final int kind;

    public ViewTask(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any other kind does nothing.
        if (kind == 15) {
            view.requestFocus();
        }
    }
}
