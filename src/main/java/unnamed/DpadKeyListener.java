/*
 * Moves D-pad focus out of a category list item, either to the grid or to the search box. Only
 * key-down events are handled. RIGHT in a horizontal list, or DOWN in a vertical one, focuses the
 * grid's first child. UP focuses the search input when the list is horizontal or the item sits at
 * adapter position 0. Every other key returns false, so default focus handling applies.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

public final class DpadKeyListener implements View.OnKeyListener {
    public final CategoryListAdapter host;
    public final boolean horizontal;
    public final CategoryViewHolder positionSource;

    public DpadKeyListener(CategoryListAdapter host, boolean horizontal, CategoryViewHolder positionSource) {
        this.host = host;
        this.horizontal = horizontal;
        this.positionSource = positionSource;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        BaseScreen screen = host.screen;
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }

        if ((horizontal && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) ||
                (!horizontal && keyCode == KeyEvent.KEYCODE_DPAD_DOWN)) {
            View child = screen.gridView.getChildAt(0);
            if (child != null) {
                child.requestFocus();
            }
            // The key is consumed even when the grid has no child, so focus does not move.
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_DPAD_UP &&
                (horizontal || positionSource.getBindingAdapterPosition() == 0)) {
            screen.searchInput.requestFocus();
            return true;
        }

        return false;
    }
}
