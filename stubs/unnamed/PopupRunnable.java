/* Stand-in for the UI library's popup relayout: kind 1 applies the collapsed state (the title and action bars hide), kind 2 lays the popup out again. */
package unnamed;

import android.view.View;

public final class PopupRunnable implements Runnable {
    public final PopupPositioner positioner;
    public final int kind;

    public PopupRunnable(PopupPositioner positioner, int kind) {
        this.positioner = positioner;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            int visibility = positioner.collapsed ? View.GONE : View.VISIBLE;
            for (View bar : new View[]{positioner.titleBar, positioner.actionBar}) {
                if (bar != null) {
                    bar.setVisibility(visibility);
                }
            }
        }
        positioner.anchor.requestLayout();
    }
}
