/*
 * Handles D-pad keys on the videos screen. Kind 0 sits above the rows and moves focus down into
 * them or to the fullscreen button. Any other kind belongs to one VideoRow and moves focus between
 * rows. eventData is the VideosScreen for kind 0 and the VideoRow for every other kind. Only
 * key-down events are acted on, and true marks a key as consumed.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

public final class KeyNavigationListener implements View.OnKeyListener {
    public final int dispatchKind;
    /**
     * When set, vertical moves target screen.fullscreenButton instead of another row.
     */
    public final boolean toFullscreenButton;
    public final Object eventData;

    private boolean dispatchKey(View view, int keyCode, KeyEvent event) {
        int dispatchKind = this.dispatchKind;
        Object eventData = this.eventData;
        boolean toFullscreenButton = this.toFullscreenButton;
        switch (dispatchKind) {
            default -> {
                VideoRow videoRow = (VideoRow) eventData;
                VideosScreen screen = videoRow.screen;
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                // left/right are consumed without moving focus
                if (keyCode != KeyEvent.KEYCODE_DPAD_LEFT && keyCode != KeyEvent.KEYCODE_DPAD_RIGHT) {
                    if (keyCode != KeyEvent.KEYCODE_DPAD_UP && keyCode != KeyEvent.KEYCODE_DPAD_DOWN) {
                        return false;
                    }
                    // With the flag set, up goes to the fullscreen button if it exists, and down
                    // is consumed without moving focus.
                    if (toFullscreenButton) {
                        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && screen.fullscreenButton != null) {
                            screen.fullscreenButton.requestFocus();
                        }
                    } else {
                        // Moves to column 0 of the row above or below. A row at index 2 goes to 3
                        // on down and 1 on up. A row missing from screen.rows has indexOf -1, so
                        // down targets row 0 and up targets row -2.
                        screen.focusRow(screen.rows.indexOf(videoRow) + (keyCode == KeyEvent.KEYCODE_DPAD_DOWN ? 1 : -1), 0);
                    }
                }
                return true;
            }
            case 0 -> {
                boolean keyDown = event.getAction() == KeyEvent.ACTION_DOWN;
                if (keyDown && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    VideosScreen screen = (VideosScreen) eventData;
                    // Down goes to the fullscreen button only when the flag is set and the button
                    // exists; otherwise focus goes to the first item of row 0.
                    if (toFullscreenButton && screen.fullscreenButton != null) {
                        screen.fullscreenButton.requestFocus();
                    } else {
                        screen.focusRow(0, 0);
                    }
                    return true;
                }
                return false;
            }
        }
    }

    /**
     * The constructor takes (eventData, toFullscreenButton, dispatchKind), an order that differs
     * from the field order.
     */
    public KeyNavigationListener(Object eventData, boolean toFullscreenButton, int dispatchKind) {
        this.dispatchKind = dispatchKind;
        this.eventData = eventData;
        this.toFullscreenButton = toFullscreenButton;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        return dispatchKey(view, keyCode, event);
    }
}
