package unnamed;

/** A listener in a set that DeferredAction2 kind 1 notifies: its key, the callback told of a changed flag, and its state. */
public final class ListenerEntry {
    public final Object key;
    public final ChangeCallback callback;
    /**
     * Both flags start false.
     */
    public boolean cancelled, notified;

    public ListenerEntry(Object key, ChangeCallback callback) {
        this.key = key;
        this.callback = callback;
    }

    public interface ChangeCallback {
        void onChanged(int flag);
    }
}
