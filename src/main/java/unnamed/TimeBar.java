package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.SeekBar;

/**
 * The player's time bar: left and right move the position it shows by 10 s (a scrub, told to the
 * listener as onPositionChanged and onBufferedPosition), OK seeks there (onTimeUpdate, not
 * cancelled). While no scrub runs it is idle.
 */
public final class TimeBar extends SeekBar {
    public final PlaybackListener listener;
    public boolean scrubbing;

    public TimeBar(Context context, PlaybackListener listener) {
        super(context);
        this.listener = listener;
        // Focusable, so the bar receives D-pad key events.
        setFocusable(true);
    }

    public boolean isIdle() {
        return !scrubbing;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            int step = keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? -10000 : 10000;
            scrubbing = true;
            // Clamped to 0..getMax(): from 4000, left gives 0, not -6000.
            setProgress(Math.max(0, Math.min(getMax(), getProgress() + step)));
            listener.onPositionChanged(getProgress());
            listener.onBufferedPosition(getProgress());
            return true;
        }
        // OK acts only during a scrub. Otherwise the key goes to SeekBar.
        if (scrubbing && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
            scrubbing = false;
            // false marks a confirmed seek. Losing focus reports true.
            listener.onTimeUpdate(getProgress(), false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** Leaving the bar cancels a scrub. */
    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (!gainFocus && scrubbing) {
            scrubbing = false;
            listener.onTimeUpdate(getProgress(), true);
        }
    }
}
