/* Stand-in for the media library's listener set: events are queued, then each is sent to every listener in order on flush. */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ListenerSet {
    public final List<Object> listeners = new CopyOnWriteArrayList<>();
    private final List<EventRunnable> queued = new ArrayList<>();

    public void add(Object listener) {
        listeners.add(listener);
    }

    public void queueEvent(int eventFlag, EventRunnable event) {
        queued.add(event);
    }

    public void flushEvents() {
        List<EventRunnable> events = new ArrayList<>(queued);
        queued.clear();
        for (EventRunnable event : events) {
            for (Object listener : listeners) {
                event.dispatch(listener);
            }
        }
    }
}
