/*
 * Stand-in for the list library's background diff of an async list differ: compares the old and
 * new lists with the item callback of the differ's config, then on the main thread, if no newer
 * list was submitted since, makes the new list current and reports the changes.
 */
package unnamed;

import androidx.recyclerview.widget.DiffUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DiffTask implements Runnable {
    public final ListDiffer differ;
    public final List oldList;
    public final ArrayList newList;
    public final int generation;
    public final Runnable commitCallback;

    public DiffTask(ListDiffer differ, List oldList, ArrayList newList, int generation, Runnable commitCallback) {
        this.differ = differ;
        this.oldList = oldList;
        this.newList = newList;
        this.generation = generation;
        this.commitCallback = commitCallback;
    }

    @Override
    public void run() {
        final DiffUtil.ItemCallback items = (DiffUtil.ItemCallback) differ.config.second;
        final DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldList.size();
            }

            @Override
            public int getNewListSize() {
                return newList.size();
            }

            @Override
            public boolean areItemsTheSame(int oldPosition, int newPosition) {
                Object oldItem = oldList.get(oldPosition);
                Object newItem = newList.get(newPosition);
                return oldItem != null && newItem != null ? items.areItemsTheSame(oldItem, newItem) : oldItem == newItem;
            }

            @Override
            public boolean areContentsTheSame(int oldPosition, int newPosition) {
                Object oldItem = oldList.get(oldPosition);
                Object newItem = newList.get(newPosition);
                // Exactly one null item gives false here, unlike AsyncListDiffer, which throws
                // AssertionError.
                return oldItem != null && newItem != null ? items.areContentsTheSame(oldItem, newItem) : oldItem == newItem;
            }

            @Override
            public Object getChangePayload(int oldPosition, int newPosition) {
                Object oldItem = oldList.get(oldPosition);
                Object newItem = newList.get(newPosition);
                // A null item gives a null payload here, unlike AsyncListDiffer, which throws
                // AssertionError.
                return oldItem != null && newItem != null ? items.getChangePayload(oldItem, newItem) : null;
            }
        });
        differ.defaultExecutor.execute(() -> {
            if (differ.maxScheduledGeneration == generation) {
                differ.currentList = newList;
                differ.readOnlyList = Collections.unmodifiableList(newList);
                result.dispatchUpdatesTo(differ.updateCallback);
                differ.notifyListeners(commitCallback);
            }
        });
    }
}
