/*
 * Watches layout passes of the login screen's root to detect the soft keyboard and shrinks the
 * form's scroll view to the height left above it. The caller shares a one-element array with the
 * listener as a memo of the last applied height.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public final class KeyboardHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final LoginScreenBuilder target;
    public final FrameLayout root;
    public final int[] lastHeight;

    public KeyboardHeightListener(LoginScreenBuilder target, FrameLayout root, int[] lastHeight) {
        this.target = target;
        this.root = root;
        this.lastHeight = lastHeight;
    }

    @Override
    public void onGlobalLayout() {
        LoginScreenBuilder builder = this.target;
        View view = builder.formScroll;
        Rect visible = new Rect();
        this.root.getWindowVisibleDisplayFrame(visible);
        int[] loc = new int[2];
        this.root.getLocationOnScreen(loc);
        // The overlap is the distance from the root's bottom edge on screen down to the visible
        // frame's bottom. For example, a root 1000 tall at y=0 with the visible bottom at 600
        // gives 400.
        int keyboardHeight = Math.max(0, (((this.root.getHeight() + loc[1]) - visible.bottom)));
        // Overlaps of up to a fifth of the root (200 of 1000) count as no keyboard, so small
        // insets don't resize the form.
        if (keyboardHeight <= this.root.getHeight() / 5) {
            keyboardHeight = 0;
        }
        int usableHeight = this.root.getHeight() - keyboardHeight;
        // Applying only changed heights matters because setLayoutParams triggers another layout
        // pass. Without this check every pass would resize again and post another task.
        if (this.lastHeight[0] != usableHeight) {
            this.lastHeight[0] = usableHeight;
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = usableHeight;
            view.setLayoutParams(layoutParams);
            // The builder gets the keyboard height after the new size has been applied.
            view.post(new CatalogTask(keyboardHeight, 4, builder));
        }
    }
}
