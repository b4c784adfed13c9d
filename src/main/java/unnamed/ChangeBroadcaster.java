/*
 * Relays a change notification, on the main thread, to each listener registered on the owning
 * broadcaster.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;

public final class ChangeBroadcaster implements ChangeListener {
    public final Broadcaster owner;

    public ChangeBroadcaster(Broadcaster owner) {
        this.owner = owner;
    }

    @Override
    public final void dispatchChanged(boolean changed) {
        Threads.checkMainThread();
        ArrayList listeners;
        synchronized (owner) {
            // The set is copied under the owner's lock, so listeners can be added or removed while
            // the dispatch loop runs.
            listeners = new ArrayList<>((HashSet) owner.listeners);
        }

        int size = listeners.size();
        for (int i = 0; i < size; i++) {
            ((ChangeListener) listeners.get(i)).dispatchChanged(changed);
        }
    }
}
