/*
 * Lets DiffUtil compare two lists of ListEntry rows by kind and id, so a list update can be sent
 * as inserts, removals, moves and changes instead of one full rebind.
 */
package unnamed;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

/** The differences between two lists of entries: the same entry is the same kind and id. */
public final class ListDiffCallback extends DiffUtil.Callback {
    public final List oldList;
    public final List newList;

    public ListDiffCallback(List oldList, List newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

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
        StreamItem before = ((ListEntry) oldList.get(oldPosition)).item;
        StreamItem after = ((ListEntry) newList.get(newPosition)).item;
        return before.type.equals(after.type) && before.id.equals(after.id);
    }

    /**
     * Contents count as equal only when both positions hold the very same ListEntry object, so a
     * rebuilt entry for an unchanged item is still reported as changed and its row is bound again.
     */
    @Override
    public boolean areContentsTheSame(int oldPosition, int newPosition) {
        return oldList.get(oldPosition) == newList.get(newPosition);
    }
}
