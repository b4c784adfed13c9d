/*
 * Tracks the list shown by an adapter. The first submitted list is reported as one insertion; a
 * later, different list is diffed by a DiffTask on the executor held in config.first; and
 * resubmitting the current instance only runs the commit callback. Every submission raises
 * maxScheduledGeneration, and the new value travels with the DiffTask.
 */
package unnamed;

import j$.util.DesugarCollections;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

public final class ListDiffer {
    public static final ConfigFactory EMPTY_CONFIG_FACTORY = new ConfigFactory();
    public ArrayList currentList;
    public final ValueHolder config;
    public final ConfigFactory defaultExecutor;
    public int maxScheduledGeneration;
    /**
     * Copy-on-write, so listeners can be added or removed while notifyListeners iterates.
     */
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
    public List readOnlyList = Collections.EMPTY_LIST;
    public final CallbackAdapter updateCallback;

    public ListDiffer(CallbackAdapter callbackAdapter, ValueHolder valueHolder) {
        this.updateCallback = callbackAdapter;
        this.config = valueHolder;
        this.defaultExecutor = EMPTY_CONFIG_FACTORY;
    }

    public final void notifyListeners(Runnable runnable) {
        for (DifferListener listener : (CopyOnWriteArrayList<DifferListener>) this.listeners) {
            AsyncCategoryAdapter adapter = listener.adapter;
        }
        if (runnable != null) {
            runnable.run();
        }
    }

    public final void submitList(ArrayList arrayList, Runnable commitCallback) {
        int i = this.maxScheduledGeneration + 1;
        this.maxScheduledGeneration = i;
        ArrayList arrayList2 = this.currentList;
        // Identity, not contents, is compared: the same instance skips diffing, while an equal
        // copy is still diffed.
        if (arrayList != arrayList2) {
            // First list: no diff runs, the range 0..size is reported inserted at once and listeners run
            // right away.
            if (arrayList2 == null) {
                this.currentList = arrayList;
                this.readOnlyList = DesugarCollections.unmodifiableList(arrayList);
                int size = arrayList.size();
                this.updateCallback.onInserted(0, size);
                notifyListeners(commitCallback);
                return;
            }
            ((Executor) this.config.first).execute(new DiffTask(this, arrayList2, arrayList, i, commitCallback));
            return;
        }
        if (commitCallback != null) {
            commitCallback.run();
        }
    }
}
