/*
 * Captures which list item held focus inside a container so it can be restored later. The
 * constructor first walks the whole view tree and stores each RecyclerView's layout-manager state.
 * It then searches those lists for the one holding the view with focusViewId and records that list
 * and the item's adapter position. The route name, panel and the show and hide runnables are kept
 * as given for the caller.
 */
package unnamed;

import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Iterator;

public final class FocusSnapshot {
    public final FrameLayout container;
    public final LinearLayout panel;
    public final String routeName;
    public final int focusViewId;
    public final Runnable onShow;
    public final Runnable onHide;
    /**
     * Maps each RecyclerView found under the container to its layout manager's saved state. Lists
     * without a layout manager are left out.
     */
    public final HashMap savedLayoutStates;
    public RecyclerView focusedList;
    /**
     * Stays -1 when no list contains the focus view, or when the view holder gives no adapter
     * position.
     */
    public int savedPosition;

    public FocusSnapshot(FrameLayout container, LinearLayout panel, String routeName, int focusViewId, Runnable onShow, Runnable onHide) {
        this.savedPosition = -1;
        this.savedLayoutStates = new HashMap();
        this.container = container;
        this.panel = panel;
        this.routeName = routeName;
        this.focusViewId = focusViewId;
        this.onShow = onShow;
        this.onHide = onHide;
        // This has to run before the search below, because the search iterates only the lists this
        // call puts into savedLayoutStates.
        saveRecyclerStates(container);
        View focused = container.findViewById(focusViewId);
        View view = null;
        // Find the list that contains the focused view and remember its item position.
        Iterator it = (this.savedLayoutStates.keySet()).iterator();
        while (it.hasNext()) {
            RecyclerView recyclerView = (RecyclerView) it.next();
            // If the focus id is not found, view stays null and the loop ends with focusedList
            // unset.
            if (focused != null) {
                view = recyclerView.findContainingItemView(focused);
            }
            if (view != null) {
                this.focusedList = recyclerView;
                RecyclerView recyclerView2 = this.focusedList;
                recyclerView2.getClass();
                RecyclerView.ViewHolder holder = recyclerView2.getChildViewHolder(view);
                int bindingAdapterPosition = -1;
                if (holder != null) {
                    bindingAdapterPosition = holder.getBindingAdapterPosition();
                }
                this.savedPosition = bindingAdapterPosition;
                Log.i("MaxPlayFocus", "save route=" + this.routeName + " pos=" + this.savedPosition + " tag=" + view.getTag());
                // The first list that contains the view wins. With nested lists, an outer list
                // also contains the view, so the one picked depends on HashMap iteration order.
                return;
            }
        }
    }

    public final void saveRecyclerStates(View view) {
        if (view instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) view;
            if (recyclerView.getLayoutManager() != null) {
                // Scrolling stops first so the saved state reflects a settled position, not one
                // mid-fling.
                recyclerView.stopScroll();
                Parcelable savedState = recyclerView.getLayoutManager().onSaveInstanceState();
                this.savedLayoutStates.put(recyclerView, savedState);
            }
        }
        // A RecyclerView is also a ViewGroup, so its children are walked too, which captures lists
        // nested inside list items.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                saveRecyclerStates(((ViewGroup) view).getChildAt(i));
            }
        }
    }

}
