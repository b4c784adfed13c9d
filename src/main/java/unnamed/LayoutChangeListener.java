/*
 * Reacts to a view's layout change by resizing part of one of several screens. The mode field
 * picks both the target's type and the reaction: 0 sizes the live channel list, 1 sizes the
 * catalog grid, 2 moves a showing overflow popup, 3 decides whether a popup collapses, and any
 * other value pads the episode list. Each branch casts target to its own type, so mode and target
 * must be created as a matching pair. Work that should follow the current layout pass is posted
 * rather than run inline.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final int mode;
    public final Object target;

    public LayoutChangeListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        ViewFactory viewFactory;
        LiveTvScreen liveTvScreen;
        int offset;
        int mode = this.mode;
        int bodyPadding = 0;
        if (mode == 0) {
            liveTvScreen = (LiveTvScreen) this.target;
            viewFactory = liveTvScreen.viewFactory;
            int height = bottom - top;
            // Only a positive height that differs from the old one is handled, so relayouts at the
            // same height and unmeasured views are skipped.
            if (height > 0 && height != oldBottom - oldTop) {
                // Spacing fits about six rows into the height, with a floor of dp(54); a height of
                // 720 with dp(6) at 9 gives 720/6 - 9 = 111.
                liveTvScreen.channelAdapter.spacing = Math.max(viewFactory.dp(54.0F), (height / 6) - viewFactory.dp(6.0F));
                // Each attached child row is updated so it uses the new spacing.
                for (int childIndex = 0; childIndex < liveTvScreen.channelGrid.getChildCount(); childIndex++) {
                    ChannelAdapter listUpdateController = liveTvScreen.channelAdapter;
                    RecyclerView recyclerView = liveTvScreen.channelGrid;
                    listUpdateController.update((ChannelViewHolder) recyclerView.getChildViewHolder(recyclerView.getChildAt(childIndex)), false);
                }
                RecyclerView recyclerView2 = liveTvScreen.channelGrid;
                // Posted so it runs after this layout pass.
                recyclerView2.post(new PostRunnable(recyclerView2, 8));
            }
        } else if (mode == 1) {
            CategoryScreen gridScreen = (CategoryScreen) this.target;
            viewFactory = gridScreen.uiFactory;
            // The inner size is the new bounds minus the grid's padding on each side.
            int paddingLeft = (right - left) - gridScreen.gridView.getPaddingLeft();
            int innerWidth = paddingLeft - gridScreen.gridView.getPaddingRight();
            int paddingTop = (bottom - top) - gridScreen.gridView.getPaddingTop();
            int innerHeight = paddingTop - gridScreen.gridView.getPaddingBottom();
            // Skipped until both inner sizes are positive. For example, innerWidth 1200 with
            // dp(150) at 150 gives 8 columns, clamped to 6, so each item is 1200/6 - dp(10) wide;
            // innerHeight 900 with dp(208) at 208 gives 4 rows, each 900/4 - dp(10) tall.
            if (innerWidth > 0 && innerHeight > 0) {
                // between 4 and 6 columns, at least 2 rows
                int max = Math.max(4, Math.min(6, innerWidth / viewFactory.dp(150.0F)));
                ((GridLayoutManager) gridScreen.gridView.getLayoutManager()).setSpanCount(max);
                ((CatalogGridAdapter) gridScreen.gridAdapter).updateSize((innerWidth / max) - viewFactory.dp(10.0F), (innerHeight / Math.max(2, innerHeight / viewFactory.dp(208.0F))) - viewFactory.dp(10.0F));
            }
        } else if (mode == 2) {
            OverflowMenu overflowMenu = (OverflowMenu) this.target;
            offset = overflowMenu.offset;
            PopupWindow popupWindow = overflowMenu.popup;
            // Nothing is done when neither width nor height changed, or when the popup is hidden.
            if ((right - left == oldRight - oldLeft && bottom - top == oldBottom - oldTop) || !popupWindow.isShowing()) {
                return;
            }
            overflowMenu.reposition();
            // x right-aligns the popup to the menu less offset, y shifts it up by its own height
            // plus offset, and -1 for width and height keeps its current size.
            popupWindow.update(v, overflowMenu.getWidth() - popupWindow.getWidth() - offset, -popupWindow.getHeight() - offset, -1, -1);
        } else if (mode != 3) {
            // Reached for any mode other than 0 to 3.
            SeriesDetailScreen seriesDetailScreen = (SeriesDetailScreen) this.target;
            int height2 = bottom - top;
            // Bottom padding is a fifth of a positive, changed height; for example, 1000 gives
            // 200.
            if (height2 > 0 && height2 != oldBottom - oldTop) {
                seriesDetailScreen.episodeList.setPadding(0, 0, 0, height2 / 5);
            }
        } else {
            // Mode 3 judges from the anchor's inner size whether the popup fits in full.
            PopupPositioner popupPositioner = (PopupPositioner) this.target;
            View view = popupPositioner.anchor;
            int paddingLeft2 = view.getWidth() - view.getPaddingLeft();
            int anchorWidth = paddingLeft2 - view.getPaddingRight();
            int paddingBottom = view.getHeight() - view.getPaddingBottom();
            int anchorHeight = paddingBottom - view.getPaddingTop();
            View popupView = popupPositioner.body;
            int measureWidth = PopupPositioner.measureWidth(popupView);
            int paddingHorizontal = popupView == null ? 0 : popupView.getPaddingRight() + popupView.getPaddingLeft();
            View popupView2 = popupPositioner.body;
            int bodyHeight = 0;
            if (popupView2 != null) {
                bodyHeight = popupView2.getHeight();
                ViewGroup.LayoutParams layoutParams = popupView2.getLayoutParams();
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                    bodyHeight += marginLayoutParams.topMargin + marginLayoutParams.bottomMargin;
                }
            }
            View popupView3 = popupPositioner.body;
            if (popupView3 != null) {
                bodyPadding = popupView3.getPaddingBottom() + popupView3.getPaddingTop();
            }
            // The body height counts its vertical margins and drops its vertical padding; a
            // missing body counts as 0.
            int bodyInnerHeight = bodyHeight - bodyPadding;
            // The needed width is the larger of the body's measured width without its horizontal
            // padding and the title and action bars side by side.
            int max2 = Math.max(measureWidth - paddingHorizontal, PopupPositioner.measureWidth(popupPositioner.titleBar) + PopupPositioner.measureWidth(popupPositioner.actionBar));
            View view2 = popupPositioner.footer;
            // Footer height includes its vertical margins; a missing footer counts as 0.
            int height3 = view2 == null ? 0 : view2.getHeight();
            if (view2 != null) {
                ViewGroup.LayoutParams layoutParams2 = view2.getLayoutParams();
                if (layoutParams2 instanceof ViewGroup.MarginLayoutParams) {
                    height3 += ((ViewGroup.MarginLayoutParams) layoutParams2).bottomMargin + ((ViewGroup.MarginLayoutParams) layoutParams2).topMargin;
                }
            }
            boolean widthChanged = true;
            // The popup stays expanded only when the anchor is strictly wider than the needed
            // width and strictly taller than the body plus two footers. For example, inner 800×600
            // with needed width 700, body 400 and footer 50 gives 600 > 500, so it is not
            // collapsed.
            boolean collapsed = !(anchorWidth > max2 && anchorHeight > bodyInnerHeight + (height3 * 2));
            // A PopupRunnable is posted only when the state flips, not on every layout.
            if (popupPositioner.collapsed != collapsed) {
                popupPositioner.collapsed = collapsed;
                v.post(new PopupRunnable(popupPositioner, 1));
            }
            // This width test is on the view that reported the change, not on the anchor.
            if (right - left == oldRight - oldLeft) {
                widthChanged = false;
            }
            // An expanded popup is refreshed again each time that width changes.
            if (!popupPositioner.collapsed && widthChanged) {
                v.post(new PopupRunnable(popupPositioner, 2));
            }
        }
    }
}
