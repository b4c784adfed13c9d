package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * A rounded outline of the videos screen, in the accent colour while focused or selected: kind 0 a
 * field (dark fill, grey outline at rest), kind 1 a poster's frame (no fill, no outline at rest).
 */
public final class RoundedBackground extends StateListDrawable {
    public RoundedBackground(int radius, float stroke, int kind) {
        GradientDrawable active = new GradientDrawable();
        active.setCornerRadius(radius);
        // Only kind 0 gets a fill; every other kind is drawn like kind 1.
        active.setColor(kind == 0 ? 0xE6101828 : 0x00000000);
        // The active outline is twice the resting stroke, rounded to whole pixels.
        active.setStroke(Math.round(stroke * 2), Colors.accent);
        GradientDrawable rest = new GradientDrawable();
        rest.setCornerRadius(radius);
        rest.setColor(kind == 0 ? 0xCC101828 : 0x00000000);
        rest.setStroke(kind == 0 ? Math.round(stroke) : 0, 0xFF475569);
        // A state list uses the first entry that matches, so the empty catch-all state has to be
        // added last.
        addState(new int[] {android.R.attr.state_focused}, active);
        addState(new int[] {android.R.attr.state_selected}, active);
        addState(new int[] {}, rest);
    }
}
