/*
 * Decides off the main thread how a list update should be applied: as a full replacement or as a
 * DiffUtil diff. A replacement is chosen when forced, when the sizes differ by more than 256, or
 * when more than 128 new entries have a type and id pair absent from the old list. Otherwise the
 * diff is computed. The timing is logged, and the outcome is posted to the controller's main
 * handler as a ListUpdateRunnable carrying the generation, both lists, the flag, the diff and
 * onDone.
 */
package unnamed;

import android.os.SystemClock;
import android.util.Log;

import androidx.recyclerview.widget.DiffUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class ListDiffTask implements Runnable {
    public final ListUpdateController owner;
    public final boolean force;
    public final List oldList;
    public final ArrayList newList;
    public final int generation;
    public final Runnable onDone;

    public ListDiffTask(ListUpdateController owner, boolean force, List oldList, ArrayList newList, int generation, Runnable onDone) {
        this.owner = owner;
        this.force = force;
        this.oldList = oldList;
        this.newList = newList;
        this.generation = generation;
        this.onDone = onDone;
    }

    @Override
    public final void run() {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        boolean force = this.force;
        List oldList = this.oldList;
        ArrayList newList = this.newList;
        boolean overLimit = true;
        boolean replace;
        // a full replacement is cheaper than a diff when the lists differ a lot
        if (force || Math.abs(oldList.size() - newList.size()) > 256) {
            replace = true;
        } else {
            replace = false;
        }
        if (!replace) {
            // Keys join type and id with a colon, so the same id under two types counts as two
            // entries. Duplicate keys collapse in the set.
            HashSet keys = new HashSet<>();
            for (ListEntry entry : (List<ListEntry>) oldList) {
                keys.add(entry.item.type + ":" + entry.item.id);
            }
            int size = newList.size();
            int added = 0;
            int index = 0;
            while (index < size) {
                Object raw = newList.get(index);
                index++;
                ListEntry entry = (ListEntry) raw;
                if (!keys.contains(entry.item.type + ":" + entry.item.id)) {
                    added++;
                }
            }
            // For example, with old 300 and new 100 entries, the size gap of 200 passes the first
            // test. If 129 of the new keys are unseen, replacement is chosen. With 128 or fewer,
            // the diff is kept.
            replace = added <= 128 ? false : overLimit;
        }
        // false turns off move detection in DiffUtil. On replacement no diff is computed and null
        // is passed on.
        DiffUtil.DiffResult future = replace ? null : DiffUtil.calculateDiff(new ListDiffCallback(oldList, newList), false);
        Log.i("LumaPerf", "diff old=" + oldList.size() + " new=" + newList.size() + " replacement=" + replace + " workerMs=" + (SystemClock.elapsedRealtime() - elapsedRealtime));
        ListUpdateController controller = this.owner;
        controller.host.mainHandler.post(new ListUpdateRunnable(controller, this.generation, newList, replace, oldList, future, this.onDone));
    }
}
