/*
 * Forwards each audio focus change to the handler's thread as a CatalogTask of kind 0 carrying the
 * change code and this listener.
 */
package unnamed;

import android.media.AudioManager;
import android.os.Handler;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final AudioFocusOwner owner;
    public final Handler handler;

    public AudioFocusListener(AudioFocusOwner audioFocusOwner, Handler handler) {
        this.owner = audioFocusOwner;
        this.handler = handler;
    }

    @Override
    public final void onAudioFocusChange(int change) {
        Runnable runnable = new CatalogTask(change, 0, this);
        // Posting means the owner's focus handling runs on the handler's looper, in the order the
        // changes arrive.
        this.handler.post(runnable);
    }
}
