/*
 * Focus listener shared by four kinds of list items, chosen by kind. Each kind casts the adapter
 * and the bound value to its own types and records the focused position or item on the owning
 * screen. Kinds 0 to 2 redraw the view, and the last kind mirrors focus into the card's selected
 * state.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class FocusChangeHandler implements View.OnFocusChangeListener {
    public final int kind;
    public final BaseAdapter target;
    public final Object value;

    public FocusChangeHandler(final BaseAdapter target, final Object value, final int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        switch (kind) {
            case 0: {
                final CategoryAdapter panel = (CategoryAdapter) target;
                final CategoryViewHolder holder = (CategoryViewHolder) value;
                // The position is stored only when the holder is still bound (not NO_POSITION), so
                // the panel never keeps an index for a detached row.
                if (hasFocus && holder.getBindingAdapterPosition() != RecyclerView.NO_POSITION) panel.panel.categoryIndex = holder.getBindingAdapterPosition();
                // Redraws on both gain and loss so the focus styling updates either way.
                v.invalidate();
                break;
            }
            case 1: {
                final ChannelAdapter panel = (ChannelAdapter) target;
                final ChannelViewHolder holder = (ChannelViewHolder) value;
                if (hasFocus && holder.getBindingAdapterPosition() != RecyclerView.NO_POSITION) panel.screen.gridIndex = holder.getBindingAdapterPosition();
                v.invalidate();
                break;
            }
            case 2: {
                final DownloadAdapter app = (DownloadAdapter) target;
                final StreamItem episode = (StreamItem) value;
                if (hasFocus) {
                    final SeriesDetailScreen owner = (SeriesDetailScreen) app.host;
                    // Only gaining focus records the episode id; losing focus leaves the last id
                    // in place.
                    owner.pendingEpisodeId = episode.id;
                    v.invalidate();
                }
                break;
            }
            default: {
                final VideoRowAdapter parent = (VideoRowAdapter) target;
                final CardHolder h = (CardHolder) value;
                // Selected state follows focus in both directions, but the index is recorded only
                // on gain.
                h.selectable.setSelected(hasFocus);
                if (hasFocus) parent.config.focusedIndex = h.getBindingAdapterPosition();
                break;
            }
        }
    }
}
