/*
 * Forwards the channel-list adapter's events to LiveTvScreen.updateChannelsHeader, so the header's
 * channel count is worked out again after a full change, an insertion or a removal.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** Keeps LiveTvScreen's channel count in its header as the channel list changes. */
public final class AdapterObserver extends RecyclerView.AdapterDataObserver {
    public final LiveTvScreen screen;
    public final int kind;

    public AdapterObserver(LiveTvScreen screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    /**
     * A full reset can change any number of rows, so the count is read again.
     */
    @Override
    public void onChanged() {
        screen.updateChannelsHeader();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        screen.updateChannelsHeader();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        screen.updateChannelsHeader();
    }
}
