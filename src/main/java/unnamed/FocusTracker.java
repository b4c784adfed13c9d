package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

/** Remembers, for each home row, the card that last had focus, so that moving back into the row returns to it. */
public final class FocusTracker implements ViewTreeObserver.OnGlobalFocusChangeListener {
    public final HomeScreen home;

    public FocusTracker(HomeScreen home) {
        this.home = home;
    }

    @Override
    public final void onGlobalFocusChanged(View oldFocus, View newFocus) {
        if (newFocus == null) {
            return;
        }
        for (FocusRow row : home.rows) {
            // Only direct children of a row's list count. Focus on a view nested inside a card
            // leaves the index unchanged.
            if (newFocus.getParent() == row.recyclerView) {
                RecyclerView.ViewHolder holder = row.recyclerView.getChildViewHolder(newFocus);
                // NO_POSITION means the holder has no adapter position right now, so the last
                // remembered index is kept.
                if (holder.getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                    row.pendingIndex = holder.getBindingAdapterPosition();
                }
            }
        }
    }
}
