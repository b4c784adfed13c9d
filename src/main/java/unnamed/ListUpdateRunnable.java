package unnamed;

import androidx.recyclerview.widget.DiffUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts a list that ListDiffTask made into its controller on the main thread, unless a newer list
 * was asked for meanwhile: whole, or through the computed differences.
 */
public final class ListUpdateRunnable implements Runnable {
    public final ListUpdateController controller;
    public final int generation;
    public final ArrayList newList;
    public final boolean replace;
    public final List oldList;
    public final DiffUtil.DiffResult diff;
    public final Runnable onDone;

    public ListUpdateRunnable(ListUpdateController controller, int generation, ArrayList newList, boolean replace, List oldList, DiffUtil.DiffResult diff, Runnable onDone) {
        this.controller = controller;
        this.generation = generation;
        this.newList = newList;
        this.replace = replace;
        this.oldList = oldList;
        this.diff = diff;
        this.onDone = onDone;
    }

    @Override
    public void run() {
        // A stale result is dropped entirely, and onDone does not run either.
        if (controller.generation != generation) {
            return;
        }
        // items is swapped before notifying, so the adapter reads the new list while updates are
        // applied.
        controller.items = newList;
        if (replace) {
            controller.notifyDataSetChanged();
        } else {
            // The diff must have been computed from the list being replaced to newList, or rows
            // would be moved to the wrong places.
            diff.dispatchUpdatesTo(controller);
        }
        if (onDone != null) {
            onDone.run();
        }
    }
}
