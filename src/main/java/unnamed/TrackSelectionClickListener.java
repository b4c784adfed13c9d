/*
 * On a dialog click, reads the disabled flag and overrides from the TrackSelectionView. If the
 * player reports command 29 available, it builds new parameters from the current ones: type 1 gets
 * the flag and is cleared, each override is stored under its group, and the result is applied.
 * When the command is unavailable the click changes nothing, and which button was pressed is not
 * read.
 */
package unnamed;

import android.content.DialogInterface;

import androidx.media3.ui.TrackSelectionView;

import java.util.Map;

/*
 * Applies the tracks chosen in the dialog to the player.
 */
public final class TrackSelectionClickListener implements DialogInterface.OnClickListener {
    public final TrackSelectionDialog owner;
    public final TrackSelectionView trackView;

    public TrackSelectionClickListener(TrackSelectionDialog trackSelectionDialog, TrackSelectionView trackSelectionView) {
        this.owner = trackSelectionDialog;
        this.trackView = trackSelectionView;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        TaskDispatcher dispatcher = this.owner.dispatcher;
        TrackSelectionView view = this.trackView;
        boolean isDisabled = view.getIsDisabled();

        Map<TrackGroupArray, TrackOverride> overrides = view.getOverrides();

        // dispatcher.target must be a PlayerImpl, or the cast throws ClassCastException.
        PlayerImpl holder = (PlayerImpl) dispatcher.target;
        if (holder.isCommandAvailable(29)) {
            PlaybackState trackParams = holder.getTrackParameters();
            PlaybackStateBuilder builder = new PlaybackStateBuilder(trackParams);
            builder.setTypeDisabled(1, isDisabled);
            builder.clearType(1);
            // These puts follow clearType(1), so whatever that call removes cannot include the new
            // overrides.
            for (TrackOverride val : overrides.values()) {
                builder.overrides.put(val.group, val);
            }
            PlaybackState parameters = new PlaybackState(builder);
            holder.setTrackParameters(parameters);
            return;
        }
    }
}
