/*
 * Tracks the cursor for a RecyclerView layout pass; nextView hands out views either in order from
 * the recycler or, when scrapList is set, from those scrap holders. On the scrap path, nextView
 * returns the non-removed view whose layout position equals currentPosition. assignPositionFrom
 * then moves currentPosition to the nearest other non-removed scrap view ahead in itemDirection,
 * or to -1 when none is left.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public final class LayoutState {

    public int availableSpace;
    public int currentPosition;
    public int extraSpace;
    public boolean isFilled;
    public boolean isPreLayout;
    public int itemCount;
    public int itemDirection;
    public int offset;
    public int pageSize;
    public List scrapList;
    public int scrollingOffset;
    public int startOffset;

    /**
     * Scans every scrap view except the given one and stores the position of the closest view at
     * or beyond currentPosition in itemDirection.
     */
    public final void assignPositionFrom(View view) {

        int size = scrapList.size();
        View closest = null;
        // Starts at Integer.MAX_VALUE so that any real distance beats it.
        int closestDistance = 0x7fffffff;
        for (int index = 0; index < size; index++) {
            View candidate = ((BaseViewHolder) scrapList.get(index)).itemView;
            CardLayoutParams cardlayoutparams = (CardLayoutParams) candidate.getLayoutParams();
            if (candidate == view || cardlayoutparams.isItemRemoved()) {
                continue;
            }
            // Multiplying by itemDirection makes positions ahead come out non-negative. For
            // example, with currentPosition 5 and direction -1, a view at 3 gives distance 2,
            // while a view at 7 gives -2 and is skipped.
            int distance = (cardlayoutparams.getViewLayoutPosition() - currentPosition) * itemDirection;
            if (distance < 0 || distance >= closestDistance) {
                continue;
            }
            closest = candidate;
            closestDistance = distance;
            // Distance 0 cannot be beaten, so the scan stops early.
            if (distance == 0) {
                break;
            }
        }

        if (closest == null) {
            currentPosition = -1;
            return;
        } else {
            currentPosition = ((CardLayoutParams) closest.getLayoutParams()).getViewLayoutPosition();
            return;
        }
    }

    public final View nextView(RecyclerView.Recycler recycler) {
        if (scrapList != null) {
            int size = scrapList.size();
            for (int index = 0; index < size; index++) {
                View view = ((BaseViewHolder) scrapList.get(index)).itemView;
                CardLayoutParams cardlayoutparams = (CardLayoutParams) view.getLayoutParams();
                if (!cardlayoutparams.isItemRemoved() && currentPosition == cardlayoutparams.getViewLayoutPosition()) {
                    assignPositionFrom(view);
                    return view;
                }
            }

            // When no scrap view matches currentPosition, the result is null and the recycler is
            // not consulted.
            return null;
        } else {
            View next = recycler.getViewForPosition(currentPosition);
            // The recycler path advances the cursor only after fetching the view for the current
            // position.
            currentPosition += itemDirection;
            return next;
        }
    }
}
