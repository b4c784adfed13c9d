package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Pages a video row in: when its last shown card comes within kind cards of the view, the next ten are shown. */
public final class ScrollListener extends RecyclerView.OnScrollListener {
    public final VideoRow row;
    public final int kind;

    public ScrollListener(VideoRow row, int kind) {
        this.row = row;
        this.kind = kind;
    }

    @Override
    public void onScrolled(RecyclerView list, int dx, int dy) {
        int last = ((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition();
        // Example: with 30 cards and kind 3, loading starts once position 26 is visible. An empty
        // row reports -1 and also triggers it.
        if (last >= row.adapter.getItemCount() - 1 - kind) {
            // Posted, so the adapter is not changed while the scroll callback is still running.
            list.post(row::loadMore);
        }
    }
}
