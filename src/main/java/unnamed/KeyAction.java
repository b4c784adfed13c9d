/*
 * Routes a D-pad key on a list row to its screen's key handler, passing the row's adapter position
 * read when the key arrives, which can be NO_POSITION (-1) for a row being removed. Kind 0 goes to
 * LiveTvScreen.onGridKey with the channel grid, and kind 4 to SeriesDetailScreen.onEpisodeKey; a
 * true result consumes the key.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

/** The D-pad on a row of a list: LiveTvScreen's (kind 0 channels, 1 categories: onGridKey), a series' episodes (kind 4). */
public final class KeyAction implements View.OnKeyListener {
    public final BaseAdapter adapter;
    public final BaseViewHolder holder;
    public final int kind;

    public KeyAction(BaseAdapter adapter, BaseViewHolder holder, int kind) {
        this.adapter = adapter;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (kind == 0) {
            LiveTvScreen screen = ((ChannelAdapter) adapter).screen;
            return screen.onGridKey(screen.channelGrid, holder.getBindingAdapterPosition(), keyCode, event);
        }
        if (kind == 4) {
            return ((SeriesDetailScreen) ((DownloadAdapter) adapter).host).onEpisodeKey(holder.getBindingAdapterPosition(), keyCode, event);
        }
        // Any kind other than 0 and 4 lands here, so the adapter must then be a CategoryAdapter or
        // the cast throws ClassCastException.
        LiveTvScreen screen = ((CategoryAdapter) adapter).panel;
        return screen.onGridKey(screen.categoryList, holder.getBindingAdapterPosition(), keyCode, event);
    }
}
