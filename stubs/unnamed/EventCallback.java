/* Stand-in for the media library's analytics events that carry only their kind (13 first frame rendered, 26 audio attributes, ...); the app adds no analytics listener that reads them. */
package unnamed;

public final class EventCallback implements ListenerEvent {
    public final int kind;

    public EventCallback(int kind) {
        this.kind = kind;
    }

    /**
     * This does nothing here; the media library calls the listener's matching method.
     */
    @Override
    public void dispatch(Object listener) {
    }
}
