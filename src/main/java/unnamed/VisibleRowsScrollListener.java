/*
 * Calls loadVisibleRows on the videos screen after every scroll change of the attached view,
 * ignoring the scroll offsets.
 */
package unnamed;

import android.view.View;

public final class VisibleRowsScrollListener implements View.OnScrollChangeListener {
    public final VideosScreen target;

    public VisibleRowsScrollListener(final VideosScreen target) {
        this.target = target;
    }

    @Override
    public void onScrollChange(final View v, final int sx, final int sy, final int ox, final int oy) {
        target.loadVisibleRows();
    }
}
