/*
 * Builds a 56 dp button row, with a 4 dp margin on each side, for each ListEntry in the items that
 * ListUpdateController holds. Rows are bound from whatever list items holds at that moment,
 * because ListUpdateRunnable swaps in new lists.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.streamplayplus.tv.MainActivity;

/**
 * The items that the global search found (ListEntry rows), one button each: pressing one hands
 * its item to onSelect; in the history (history) a long press offers to favour or remove it.
 */
public final class ListEntryAdapter extends ListUpdateController {
    public final boolean history;

    public ListEntryAdapter(MainActivity host, boolean history, ResultCallback onSelect) {
        super(host, onSelect);
        this.history = history;
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent) {
        ScalingButton button = host.createButton("", null);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Colors.dp(host, 56.0F));
        params.setMargins(Colors.dp(host, 4.0F), Colors.dp(host, 4.0F), Colors.dp(host, 4.0F), Colors.dp(host, 4.0F));
        button.setLayoutParams(params);
        return new BaseViewHolder(button);
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        // The click lambdas below capture this entry rather than the position, so a press after
        // the list has changed still selects the item that the row showed.
        ListEntry entry = (ListEntry) items.get(position);
        ScalingButton button = (ScalingButton) holder.itemView;
        button.setText(entry.item.title);
        // The tag follows the bound position, so the third row is tagged "search-result-2".
        button.setTag("search-result-" + position);
        button.setOnClickListener(view -> onSelect.accept(entry.item));
        // Rows outside the history set a null long-press listener, so a recycled button does not
        // keep the one it was given while showing a history row.
        button.setOnLongClickListener(history ? view -> {
            ChoiceDialog.choice(host, entry.item.title, new String[] {"Favoritar", "Remover do hist\u00f3rico"}, "heart", -1,
                    new CategoryChooser(this, entry.item, entry, 2));
            return true;
        } : null);
    }
}
