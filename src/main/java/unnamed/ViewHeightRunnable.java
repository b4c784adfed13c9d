/*
 * Copies the RecyclerView's current height into the adapter through setHeight when run.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ViewHeightRunnable implements Runnable {
    public final int kind;
    public final ListAdapterBase target;
    public final RecyclerView view;

    public ViewHeightRunnable(ListAdapterBase target, RecyclerView view, int kind) {
        this.kind = kind;
        this.target = target;
        this.view = view;
    }

    @Override
    public final void run() {
        // Every kind value makes the same call, so kind has no effect on the result.
        switch (this.kind) {
            case 0:
                this.target.setHeight(this.view.getHeight());
                return;
            default:
                this.target.setHeight(this.view.getHeight());
                return;
        }
    }
}
