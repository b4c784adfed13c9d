/*
 * Builds one catalog row: a column with an optional title header, then a frame in which a
 * horizontal RecyclerView and a status button overlap. loadMore grows the visible prefix of items
 * by up to 10 through a DiffUtil update. focusItem either saves the requested index while the
 * adapter is empty, or loads enough items, scrolls and posts a CatalogTask for the card. Next rows
 * omit the header and use a shorter list area.
 */
package unnamed;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.streamplayplus.tv.MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One horizontal row. items holds the full list, while the adapter shows only the first
 * loadedCount items, revealed 10 at a time.
 */
public final class VideoRow {
    public final VideosScreen screen;
    public final String searchQuery;
    public final boolean isNextRow;
    public final LinearLayout rootView;
    public final RecyclerView list;
    public final VideoRowAdapter adapter;
    public final Button statusButton;
    public List items;
    public int loadedCount;
    public boolean loaded;
    public boolean failed;
    public boolean loading;
    public boolean focusRequested;
    /**
     * Index saved by focusItem while the adapter is empty; -1 means none.
     */
    public int pendingFocus;
    /** The card that has focus now (-1: none). */
    public int focusedIndex = -1;

    public VideoRow(VideosScreen screen, String title, String searchQuery, boolean isNextRow) {
        this.screen = screen;
        this.items = Collections.emptyList();
        this.pendingFocus = -1;
        this.searchQuery = searchQuery;
        this.isNextRow = isNextRow;
        MainActivity activity = screen.activity;
        this.rootView = activity.createColumn();
        this.rootView.setClipChildren(false);
        this.rootView.setTag("videos-row-" + title);
        if (!isNextRow) {
            ViewGroup header = activity.createRow();
            TextView titleView = screen.createText(title, 29.0F, -526345);
            titleView.setTypeface(null, Typeface.BOLD);
            header.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The search hint appears only for rows built from a non-empty search query, and it
            // takes the header's remaining width.
            if (!searchQuery.isEmpty()) {
                TextView searchHint = screen.createText("Seleção por busca", 15.0F, -4738379);
                searchHint.setGravity(Gravity.CENTER_VERTICAL);
                searchHint.setPadding(screen.dp(18.0F), 0, 0, 0);
                header.addView(searchHint, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0F));
            }

            this.rootView.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screen.dp(43.0F)));
        }

        FrameLayout frame = new FrameLayout(activity);
        // The list area is 264 dp tall for a next row and 278 dp otherwise. The status button sits
        // centred over it at 62 dp high.
        this.rootView.addView(frame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screen.dp(isNextRow ? 264.0F : 278.0F)));
        this.list = new RecyclerView(activity);
        this.list.setTag(isNextRow ? "videos-next-list" : "videos-list-" + title);
        this.list.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        // A null item animator keeps DiffUtil updates from animating. clipToPadding false lets
        // cards draw into the padding.
        this.list.setItemAnimator(null);
        this.list.setClipToPadding(false);
        this.list.setPadding(screen.dp(3.0F), screen.dp(4.0F), screen.dp(3.0F), screen.dp(4.0F));
        this.list.setHasFixedSize(true);
        this.adapter = new VideoRowAdapter(screen, this);
        this.list.setAdapter(this.adapter);
        frame.addView(this.list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.statusButton = screen.createButton("Carregando vídeos...", "", new TargetAction(this, searchQuery, 29));
        this.statusButton.setTag("videos-row-state");
        this.statusButton.setOnKeyListener(new KeyNavigationListener(this, isNextRow, 1));
        frame.addView(this.statusButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screen.dp(62.0F), Gravity.CENTER));
        if (!isNextRow) {
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screen.dp(343.0F));
            rowParams.bottomMargin = screen.dp(10.0F);
            this.rootView.setLayoutParams(rowParams);
        }

        this.list.addOnScrollListener(new ScrollListener(this, 2));
    }

    public final void loadMore() {
        if (this.loadedCount < this.items.size()) {
            // Example: with 25 items and 20 loaded, loadedCount becomes 25. With all items loaded,
            // or no items, nothing happens.
            this.loadedCount = Math.min(this.items.size(), this.loadedCount + 10);
            ArrayList visible = new ArrayList(this.items.subList(0, this.loadedCount));
            VideoRowAdapter rowAdapter = this.adapter;
            // The diff compares the adapter's current list with the new prefix, so it must run
            // before adapter.items is replaced. Updates are dispatched only after the replacement,
            // so the adapter shows the new list when it is notified.
            DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new ResultLoader(rowAdapter, rowAdapter.items, visible), true);
            rowAdapter.items = new ArrayList(visible);
            diff.dispatchUpdatesTo(rowAdapter);
        }
    }

    public final void focusItem(int index) {
        // With nothing shown yet, the index is saved and the status button takes focus instead.
        if (this.adapter.items.size() == 0) {
            this.pendingFocus = index;
            this.statusButton.requestFocus();
        } else {
            this.pendingFocus = -1;
            // Clamped to the full list: index 37 with 30 items targets 29, and a negative index
            // targets 0. The loop then loads 10 items at a time until the target is included; from
            // 10 loaded, two passes reach 30.
            int target = Math.max(0, Math.min(index, this.items.size() - 1));

            while (this.loadedCount <= target) {
                this.loadMore();
            }

            this.list.scrollToPosition(target);
            // The CatalogTask with code 9 is posted, so it runs on the list's message queue after
            // this call returns.
            this.list.post(new CatalogTask(target, 9, this));
        }
    }
}
