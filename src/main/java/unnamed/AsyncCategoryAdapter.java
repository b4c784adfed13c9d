/*
 * Base adapter whose items live in a ListDiffer running on a shared pool; the differ's callback
 * and listener point back to this adapter, and the item count reads the differ's read-only list.
 */
package unnamed;

import androidx.recyclerview.widget.DiffUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class AsyncCategoryAdapter extends BaseAdapter {
    public final ListDiffer loader;

    public AsyncCategoryAdapter(DiffUtil.ItemCallback itemKeys) {
        DifferListener cacheListener = new DifferListener(this);

        CallbackAdapter fetchCallback = new CallbackAdapter(this, 3);
        // The pool is created once under the lock, so every adapter built afterwards shares the
        // same two-thread executor.
        synchronized (DiffExecutor.lock) {
            if (DiffExecutor.executor == null) {
                DiffExecutor.executor = Executors.newFixedThreadPool(2);
            }
        }
        ExecutorService pool = DiffExecutor.executor;
        
        ValueHolder requestFactory = new ValueHolder(pool, itemKeys);
        
        this.loader = new ListDiffer(fetchCallback, requestFactory);
        this.loader.listeners.add(cacheListener);
    }

    @Override
    public final int getItemCount() {
        return loader.readOnlyList.size();
    }
}
