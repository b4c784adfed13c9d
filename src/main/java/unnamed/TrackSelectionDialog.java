package unnamed;

import android.content.DialogInterface;

import androidx.media3.ui.TrackSelectionView;

import java.util.List;

/**
 * The player's track selection dialog: the tracks of some groups in a TrackSelectionView; OK hands
 * the choice to the player (TrackSelectionClickListener, through the dispatcher's player).
 */
public final class TrackSelectionDialog {
    public final ViewOwner owner;
    /** Its target is the player whose tracks are chosen. */
    public final TaskDispatcher dispatcher;
    public final ChoiceDialog dialog;
    public final TrackSelectionView trackView;

    public TrackSelectionDialog(ViewOwner owner, String title, List<MediaItemHolder> groups) {
        this.owner = owner;
        this.dispatcher = new TaskDispatcher(owner.player, 0);
        this.dialog = new ChoiceDialog(owner.activity, title);
        this.trackView = new TrackSelectionView(owner.activity);
        PlaybackState state = owner.player.getTrackParameters();
        // The disabled flag is read from the first group's type only, so groups must be non-empty
        // and all of one type. An empty list throws here.
        trackView.init(groups, state.disabledTypes.contains(groups.get(0).type), state.overrides);
        dialog.content.addView(trackView);
        TrackSelectionClickListener apply = new TrackSelectionClickListener(this, trackView);
        // OK applies the choice first, and only then dismisses.
        dialog.addButton("OK", () -> {
            apply.onClick(dialog.dialog, DialogInterface.BUTTON_POSITIVE);
            dialog.dialog.dismiss();
        });
        dialog.addButton("Cancelar", new PostRunnable(dialog.dialog, 7));
    }

    public void show() {
        // Recorded so the owner's dismissDialog can close this dialog.
        owner.activeDialog = dialog;
        // Set before showing, so it is in place whenever the dialog closes.
        dialog.dismissAction = new DispatchRunnable(owner, dialog, 2);
        dialog.show(trackView.getChildAt(0));
    }
}
