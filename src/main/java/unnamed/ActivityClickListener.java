/*
 * Handles a click by toggling the activity's fullscreen mode, either every time or only when the
 * player screen is not showing, depending on dispatchKind.
 */
package unnamed;

import android.view.View;

import com.streamplayplus.tv.MainActivity;

public final class ActivityClickListener implements View.OnClickListener {
    public final int dispatchKind;
    public final MainActivity activityRef;

    private void dispatchClick(View unused) {
        int dispatchKind = this.dispatchKind;
        MainActivity activityRef = this.activityRef;
        // Kind 0 always toggles fullscreen. Every other kind toggles only when screenName is not
        // "player", so on the player screen those clicks do nothing.
        switch (dispatchKind) {
            default -> {
                if (!activityRef.screenName.equals("player"))
                    activityRef.toggleFullscreen();
            }
            case 0 -> {
                ActivityState options = MainActivity.defaultOptions;
                activityRef.toggleFullscreen();
            }
        }
    }

    public ActivityClickListener(MainActivity activity, int state) {
        this.dispatchKind = state;
        this.activityRef = activity;
    }

    @Override
    public void onClick(View view) {
        dispatchClick(view);
    }
}
