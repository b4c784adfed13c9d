/* Stand-in for the media library's listener set: events are queued, then each is sent to every listener in order on flush. */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ListenerSet {
    public final List<Object> listeners = new CopyOnWriteArrayList<>();
    private final List<ListenerEvent> queued = new ArrayList<>();

    public void add(Object listener) {
        listeners.add(listener);
    }

    public void queueEvent(int eventFlag, ListenerEvent event) {
        // The flag is dropped; the media library keeps it.
        queued.add(event);
    }

    public void flushEvents() {
        List<ListenerEvent> events = new ArrayList<>(queued);
        queued.clear();
        for (ListenerEvent event : events) {
            for (Object listener : listeners) {
                event.dispatch(listener);
            }
        }
    }

    /** Queues the event and sends what is queued. */
    public void sendEvent(int eventFlag, ListenerEvent event) {
        queueEvent(eventFlag, event);
        flushEvents();
    }
}
