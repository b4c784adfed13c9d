/*
 * Builds one horizontal home-screen row: a bold title, a RecyclerView of StreamItems tagged with
 * the row type, and a status message placed over the row. Positions passed to placeView are in the
 * owner's layout units, and the padding is converted through owner.scaled. setPrograms replaces
 * the row's contents with at most 20 items and refreshes the adapter only when they differ. It
 * also swaps the loading message for an empty notice or hides it.
 */
package unnamed;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public final class FocusRow {
    public final TextView message;
    public final TextView titleView;
    public final RecyclerView recyclerView;
    public final HomeRowAdapter adapter;
    /**
     * Items the adapter shows, filled only by setPrograms; HomeRowAdapter receives this row and
     * reads them from here.
     */
    public final ArrayList items = new ArrayList();
    public int pendingIndex;

    public FocusRow(final HomeScreen owner, final String title, final String type, final int y) {
        final TextView label = owner.createText(title, 25, -328449);
        label.setTypeface(null, Typeface.BOLD);
        titleView = label;
        owner.placeView(owner.contentLayer, label, 183, y, 1400, 31);
        recyclerView = new RecyclerView(owner.activity);
        recyclerView.setId(View.generateViewId());
        recyclerView.setTag(type);
        recyclerView.setLayoutManager(new LinearLayoutManager(owner.activity, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setItemAnimator(null);
        recyclerView.setClipToPadding(false);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setHasFixedSize(true);
        // Clip-to-padding is off, so items can draw into this scaled padding.
        recyclerView.setPadding(owner.scaled(9), owner.scaled(8), owner.scaled(12), owner.scaled(8));
        owner.placeView(owner.contentLayer, recyclerView, 175, y + 28, 1460, 165);
        adapter = new HomeRowAdapter(owner, this);
        recyclerView.setAdapter(adapter);
        message = owner.createText("Carregando…", 20, -4404250);
        owner.placeView(owner.contentLayer, message, 190, y + 78, 1300, 45);
    }

    public final void setPrograms(List input) {
        // Keeps at most the first 20 items, so an input of 35 shows items 0 to 19. subList is only
        // a view of the input, and addAll below copies it into items.
        final List next = input.subList(0, Math.min(20, input.size()));
        boolean same = items.size() == next.size();
        if (same) {
            for (int i = 0; i < items.size(); i++) {
                final StreamItem o = (StreamItem) items.get(i), n = (StreamItem) next.get(i);
                // Comparing the JSON text catches changed content even when type and id match.
                if (!o.type.equals(n.type) || !o.id.equals(n.id) || !o.json.toString().equals(n.json.toString())) {
                    same = false;
                    break;
                }
            }
        }
        if (!same) {
            items.clear();
            items.addAll(next);
            // Rebinding happens only on change, so an identical refresh leaves the row's views
            // untouched.
            adapter.notifyDataSetChanged();
        }
        // Once setPrograms runs, the initial loading text is replaced by an empty-row notice or
        // hidden.
        final String text = items.isEmpty() ? "Nenhum conteúdo disponível nesta seleção." : "";
        message.setText(text);
        message.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
