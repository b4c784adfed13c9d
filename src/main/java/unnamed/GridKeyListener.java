/*
 * Handles D-pad key-downs for the two focus areas of the live TV screen, chosen by mode at
 * construction. Mode 0 stops focus from leaving upward and sends Right into the channel grid at
 * its remembered index. Any other mode sends Up to the search button, Left back to the category
 * list at its index, and Right to the fullscreen button. Returning true consumes the key; key-ups
 * and other keys return false, so default focus search runs.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

public final class GridKeyListener implements View.OnKeyListener {

    public final int mode;
    public final LiveTvScreen owner;

    public GridKeyListener(LiveTvScreen liveTvScreen, int mode) {
        this.mode = mode;
        this.owner = liveTvScreen;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        int mode = this.mode;
        LiveTvScreen liveTvScreen = this.owner;
        switch (mode) {
            case 0:
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    // Up is consumed with no action, so focus stays where it is.
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        return true;
                    }
                    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        liveTvScreen.scrollAndFocus(liveTvScreen.channelGrid, liveTvScreen.gridIndex);
                        return true;
                    }
                }
                return false;
            default:
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    Button button;
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        button = liveTvScreen.searchButton;
                    } else {
                        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                            liveTvScreen.scrollAndFocus(liveTvScreen.categoryList, liveTvScreen.categoryIndex);
                            return true;
                        }
                        if (keyCode != KeyEvent.KEYCODE_DPAD_RIGHT) {
                            return false;
                        }
                        // A disabled fullscreen button still consumes Right, which keeps default
                        // focus search from moving elsewhere.
                        if (!liveTvScreen.fullscreenButton.isEnabled()) {
                            return true;
                        }
                        button = liveTvScreen.fullscreenButton;
                    }
                    liveTvScreen.focusView(button);
                    return true;
                }
                return false;
        }
    }
}
