package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * A list of entries with one selected by key, whose rows share the list's height: the list's
 * height changes (ListHeightChangeListener) are handed on through setHeight and the rows are bound
 * again. onSelect takes the chosen entry.
 */
public abstract class ListAdapterBase extends BaseAdapter {
    public final Context context;
    public final ArrayList items;
    public final ResultCallback onSelect;
    public String selectedKey;
    public RecyclerView recyclerView;
    public int height;

    public ListAdapterBase(Context context, ArrayList items, ResultCallback onSelect) {
        this.context = context;
        this.items = items;
        this.onSelect = onSelect;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Each attach registers a height listener on that list.
        recyclerView.addOnLayoutChangeListener(new ListHeightChangeListener(this, recyclerView));
    }

    public final void setHeight(int height) {
        // Rows are rebound only on a real change, so repeated layouts at the same height do no
        // extra work.
        if (height != this.height) {
            this.height = height;
            notifyDataSetChanged();
        }
    }

    public final void setSelectedId(String key) {
        selectedKey = key;
        // Every row is rebound, because both the previously and the newly selected rows may
        // change.
        notifyDataSetChanged();
    }
}
