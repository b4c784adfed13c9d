/*
 * Sets the music stream's volume straight from the volume dialog's slider and writes the level
 * into a label as the slider moves.
 */
package unnamed;

import android.media.AudioManager;
import android.widget.SeekBar;
import android.widget.TextView;

/** The volume dialog's slider: sets the music stream's volume and shows it in label. */
public final class VolumeChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final AudioManager audioManager;
    public final TextView label;

    public VolumeChangeListener(AudioManager audioManager, TextView label) {
        this.audioManager = audioManager;
        this.label = label;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The progress is used as the volume index, so the slider's maximum must match the
        // stream's maximum; flags 0 shows no system volume UI.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
        // Runs for changes made in code as well as by the user, since fromUser is not checked;
        // progress 7 with a maximum of 15 reads "Volume: 7 / 15".
        label.setText("Volume: " + progress + " / " + seekBar.getMax());
    }

    /**
     * The touch callbacks are required by the interface and do nothing here.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
