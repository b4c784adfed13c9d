/*
 * Handles D-pad keys for one button in a horizontal row on the live TV screen. A key can move
 * focus to a neighbouring button, to the search button or back into the channel grid. Each button
 * gets its own instance, which holds its position and the button array shared by the row. Only
 * key-down events are acted on: returning true consumes the key and false passes it on.
 * dispatchKind picks between two row layouts.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

public final class ButtonGridKeyListener implements View.OnKeyListener {
    public final int dispatchKind;
    public final int buttonIndex;
    public final LiveTvScreen screen;
    public final Button[] buttonViews;

    private boolean dispatchKey(View view, int keyCode, KeyEvent event) {
        int dispatchKind = this.dispatchKind;
        LiveTvScreen screen = this.screen;
        Button[] buttonViews = this.buttonViews;
        int buttonIndex = this.buttonIndex;
        // Kind 0 serves a row whose last slot is index 3 and which sits below the search button.
        // Every other kind serves a row whose last slot is index 2; there, pressing down returns
        // to the channel grid.
        switch (dispatchKind) {
            default -> {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        if (buttonIndex > 0) {
                            screen.focusView(buttonViews[buttonIndex - 1]);
                        } else {
                            // Left from the first button leaves the row and gives focus back to
                            // the channel grid at screen.gridIndex.
                            screen.scrollAndFocus(screen.channelGrid, screen.gridIndex);
                        }
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        // Right stops at the last slot instead of wrapping. From index 2, min(3,
                        // 2) keeps focus on index 2.
                        screen.focusView(buttonViews[Math.min(buttonIndex + 1, 2)]);
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        screen.scrollAndFocus(screen.channelGrid, screen.gridIndex);
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        // consumed without moving focus
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }
            case 0 -> {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        if (buttonIndex == 0) {
                            screen.scrollAndFocus(screen.channelGrid, screen.gridIndex);
                        } else {
                            screen.focusView(buttonViews[buttonIndex - 1]);
                        }
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        // Right stops at index 3, so buttonViews must hold at least four buttons
                        // for kind 0. From index 3, min(4, 3) = 3 refocuses the same button.
                        screen.focusView(buttonViews[Math.min(buttonIndex + 1, 3)]);
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        screen.focusView(screen.searchButton);
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        // consumed without moving focus
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        }
        // Reached only after a handled key-down, and it marks the event as consumed.
        return true;
    }

    public ButtonGridKeyListener(LiveTvScreen liveTvScreen, int index, Button[] buttons, int tag) {
        this.dispatchKind = tag;
        this.screen = liveTvScreen;
        this.buttonIndex = index;
        this.buttonViews = buttons;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        return dispatchKey(view, keyCode, event);
    }
}
