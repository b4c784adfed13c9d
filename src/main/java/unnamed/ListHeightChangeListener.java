/*
 * Posts a ViewHeightRunnable (kind 1) for the adapter and list whenever the observed view's height
 * changes between layouts.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ListHeightChangeListener implements View.OnLayoutChangeListener {
    public final ListAdapterBase owner;
    public final RecyclerView recyclerView;


    public ListHeightChangeListener(ListAdapterBase listAdapterBase, RecyclerView recyclerView) {
        this.owner = listAdapterBase;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Width changes and pure moves are ignored, and only a different bottom-top height posts
        // work. Posting defers that work until the current layout pass ends.
        if (bottom - top != oldBottom - oldTop) {
            this.recyclerView.post(new ViewHeightRunnable(this.owner, this.recyclerView, 1));
        }
    }
}
