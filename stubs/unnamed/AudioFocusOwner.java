/*
 * Stand-in for the media library's audio focus manager: asks the system for audio focus while the
 * player plays and hands focus changes (AudioFocusListener, then CatalogTask kind 0) to the player.
 * Focus states: 1 none, 2 gained, 3 lost for a while, 4 lost but may duck (plays at 20%).
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

public final class AudioFocusOwner {
    public final PlaybackController controller;
    public final AudioManager audioManager;
    public final AudioFocusListener listener;
    public int focusState = 1;

    public AudioFocusOwner(Context context, PlaybackController controller) {
        this.controller = controller;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.listener = new AudioFocusListener(this, new Handler(Looper.getMainLooper()));
    }

    /** Asks for focus unless the player holds it; true when it may play. */
    public boolean requestFocus() {
        if (focusState != 2) {
            setFocusState(audioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
                    == AudioManager.AUDIOFOCUS_REQUEST_GRANTED ? 2 : 1);
        }
        return focusState == 2;
    }

    /**
     * focusState stays as it was, unlike the media library, which sets no focus here.
     */
    public void releaseFocus() {
        audioManager.abandonAudioFocus(listener);
    }

    public void setFocusState(int state) {
        focusState = state;
        controller.player.setVolume(state == 4 ? 0.2F : 1.0F);
    }
}
