package unnamed;

import android.view.View;

/** Focuses card position of a home row once the row has laid it out, unless a newer focus request (focusSeq) came since. */
public final class FocusRestore implements Runnable {
    public final HomeScreen home;
    public final int sequence;
    public final FocusRow row;
    public final int position;

    public FocusRestore(HomeScreen home, int sequence, FocusRow row, int position) {
        this.home = home;
        this.sequence = sequence;
        this.row = row;
        this.position = position;
    }

    @Override
    public final void run() {
        // Each newer focus request changes focusSeq, so a stale restore does nothing.
        if (sequence != home.focusSeq) {
            return;
        }
        View card = row.recyclerView.getLayoutManager().findViewByPosition(position);
        // The card is null when it is not laid out, and focus is then left where it is.
        if (card != null) {
            card.requestFocus();
        }
    }
}
