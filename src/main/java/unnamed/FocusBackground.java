package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * The videos screen's focus look: an accent frame over a light fill while focused or selected; at
 * rest a dim fill (filled: buttons and fields) or nothing (cards).
 */
public final class FocusBackground extends StateListDrawable {
    public FocusBackground(int radius, boolean filled) {
        GradientDrawable focused = new GradientDrawable();
        focused.setCornerRadius(radius);
        focused.setColor(0x33FFFFFF);
        // The frame grows with the radius but is never thinner than 2: radius 16 gives 4, radius 6
        // gives 2.
        focused.setStroke(Math.max(2, radius / 4), Colors.accent);
        GradientDrawable rest = new GradientDrawable();
        rest.setCornerRadius(radius);
        rest.setColor(filled ? 0x1FFFFFFF : 0x00000000);
        addState(new int[] {android.R.attr.state_focused}, focused);
        addState(new int[] {android.R.attr.state_selected}, focused);
        // The catch-all empty set must stay last, since the first matching state wins.
        addState(new int[] {}, rest);
    }
}
