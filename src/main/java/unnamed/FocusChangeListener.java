package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Focus reaction of the styled views (ViewStyles): a focused view rises by 8 dp so that its
 * rounded outline casts a shadow over its neighbours. Mode 1, for a group, also marks its children
 * selected while it holds the focus, so they draw their selected look.
 */
public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final int mode;

    public FocusChangeListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Elevation goes back to 0 on focus loss, so only the focused view casts a shadow.
        view.setElevation(hasFocus ? Colors.dp(view.getContext(), 8.0F) : 0.0F);
        if (mode == 1 && view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Only direct children follow, and they are unselected again when the group loses
                // focus.
                group.getChildAt(i).setSelected(hasFocus);
            }
        }
    }
}
