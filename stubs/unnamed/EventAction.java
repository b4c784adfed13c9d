/* Stand-in for the media library's analytics event of a renderer that stopped: its event time and decoder counters; the app adds no analytics listener that reads them. */
package unnamed;

public final class EventAction implements ListenerEvent {
    public final EventTime eventTime;
    public final DecoderCounters counters;
    public final int kind;

    public EventAction(EventTime eventTime, DecoderCounters counters, int kind) {
        this.eventTime = eventTime;
        this.counters = counters;
        this.kind = kind;
    }

    /**
     * This does nothing here; the media library calls the listener's matching method.
     */
    @Override
    public void dispatch(Object listener) {
    }
}
