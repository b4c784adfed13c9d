package unnamed;

import android.graphics.drawable.StateListDrawable;

/** The series screen's play button: accent filled, lighter while focused, grey while disabled. */
public final class PlayButtonBackground extends StateListDrawable {
    public PlayButtonBackground() {
        addState(new int[] {-android.R.attr.state_enabled}, Colors.roundedBackground(12, 0xFF4A4A4A, 0xFF6A6A6A));
        addState(new int[] {android.R.attr.state_focused}, Colors.roundedBackground(12, Colors.HEADER, 0xFFFFFFFF));
        // States are matched in order, so disabled wins over focused. The empty set is the
        // fallback.
        addState(new int[0], Colors.roundedBackground(12, Colors.ACCENT, Colors.ACCENT));
    }
}
