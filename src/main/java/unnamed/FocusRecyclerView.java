package unnamed;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** A list that can put focus on a row by its position (a row of chips until a layout manager is given). */
public final class FocusRecyclerView extends RecyclerView {
    public FocusRecyclerView(Context context) {
        super(context);
        // The list is horizontal by default. A later setLayoutManager replaces this.
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
    }

    /** Scrolls to the row and focuses it once it is laid out. */
    public void focusPosition(int position) {
        scrollToPosition(position);
        // The row may not exist until the scroll's layout pass, so the lookup is posted. If it is
        // still missing, focus stays put.
        post(() -> {
            View row = getLayoutManager().findViewByPosition(position);
            if (row != null) {
                row.requestFocus();
            }
        });
    }
}
