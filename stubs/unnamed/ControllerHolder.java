/* Stand-in for the player's internal playback thread handle: its component listener and the handler that its work messages go to. */
package unnamed;

import android.os.Handler;

public final class ControllerHolder {
    public final PlaybackController controllerState;
    public final Handler handler;

    public ControllerHolder(PlaybackController controllerState, Handler handler) {
        this.controllerState = controllerState;
        this.handler = handler;
    }

    /** Sends the playback thread a work message (2: do some work). */
    public void dispatch(int message) {
        handler.sendEmptyMessage(message);
    }
}
