/*
 * Reacts to ACTION_AUDIO_BECOMING_NOISY broadcasts by updating the player's play state on the
 * handler's thread. onReceive only posts this object to the handler. run() then checks
 * broadcaster.active and calls updatePlayState with the current position.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;

public final class NoisyAudioReceiver extends BroadcastReceiver implements Runnable {
    public final Broadcaster broadcaster;
    public final Handler handler;
    public final PlaybackController playbackController;

    public NoisyAudioReceiver(Broadcaster broadcaster, Handler handler, PlaybackController playbackController) {
        super();
        this.broadcaster = broadcaster;
        this.handler = handler;
        this.playbackController = playbackController;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Repassa o evento para a thread do handler
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
            handler.post(this);
        }
    }

    @Override
    public final void run() {
        // active is read when the posted task runs, not when the broadcast arrived.
        if (broadcaster.active) {
            playbackController.player.updatePlayState(-1, 3, playbackController.player.getCurrentPosition());
        }
    }
}
