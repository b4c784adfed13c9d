/*
 * Builds a state list background from two rounded gradient shapes with the same fill. The focused
 * one adds a 3-pixel accent stroke and the default one has no stroke.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public final class BackgroundDrawable extends StateListDrawable {
    public BackgroundDrawable() {
        GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TOP_BOTTOM;
        GradientDrawable focusedDrawable = new GradientDrawable(orientation, new int[]{-1767148, -1767148});
        float cornerRadius = 12;
        focusedDrawable.setCornerRadius(cornerRadius);
        focusedDrawable.setStroke(3, Colors.accent);
        // The focused entry must come before the empty state set, because a state list uses the
        // first match and an empty set matches every state.
        addState(new int[]{android.R.attr.state_focused}, focusedDrawable);
        GradientDrawable defaultDrawable = new GradientDrawable(orientation, new int[]{-1767148, -1767148});
        defaultDrawable.setCornerRadius(cornerRadius);
        addState(new int[0], defaultDrawable);
    }
}
