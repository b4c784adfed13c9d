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

    /**
     * Only key-down events (action 0) are handled; key-up events always return false.
     */
    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        int mode = this.mode;
        LiveTvScreen liveTvScreen = this.owner;
        switch (mode) {
            // Mode 0 swallows up (19) so focus stays put. Right (22) jumps to the channel list at
            // channelIndex.
            case 0:
                if (keyEvent.getAction() == 0) {
                    if (keyCode == 19) {
                        return true;
                    }
                    if (keyCode == 22) {
                        liveTvScreen.scrollAndFocus(liveTvScreen.channelGrid, liveTvScreen.gridIndex);
                        return true;
                    }
                }
                return false;
            default:
                // In other modes, up goes to topButton, left (21) returns to the category list,
                // and right goes to fullscreenButton. Right is consumed even when that button is
                // disabled.
                if (keyEvent.getAction() == 0) {
                    Button button;
                    if (keyCode == 19) {
                        button = liveTvScreen.searchButton;
                    } else {
                        if (keyCode == 21) {
                            liveTvScreen.scrollAndFocus(liveTvScreen.categoryList, liveTvScreen.categoryIndex);
                            return true;
                        }
                        if (keyCode != 22) {
                            return false;
                        }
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
