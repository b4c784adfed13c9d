/* Stand-in for the UI library's window insets wrapper: the platform insets and the implementation that answers for them. */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public final class InsetsResult {
    public final StableInsetsWindowInsets impl;

    public InsetsResult(WindowInsets insets) {
        this.impl = new StableInsetsWindowInsets(this, insets);
    }

    /** Wraps the insets; on a view in a window, the window's root insets become their owner. */
    public static InsetsResult create(WindowInsets insets, View view) {
        InsetsResult result = new InsetsResult(insets);
        if (view != null && view.isAttachedToWindow() && view.getRootWindowInsets() != null) {
            result.impl.setOwner(new InsetsResult(view.getRootWindowInsets()));
        }
        return result;
    }
}
