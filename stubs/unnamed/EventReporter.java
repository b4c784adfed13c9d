/* Stand-in for the player's analytics collector: the event time of now or of a period, and its events, sent to its listeners (the app adds none). */
package unnamed;

import android.os.SystemClock;

public final class EventReporter {
    public final PlayerImpl player;
    public final PeriodQueue periodTracker = new PeriodQueue();
    public final ListenerSet listeners = new ListenerSet();

    public EventReporter(PlayerImpl player) {
        this.player = player;
    }

    public EventTime currentEventInfo() {
        return eventInfoFor(player.playbackInfo.periodId);
    }

    /** The event time now, for the given period of what plays. */
    public EventTime eventInfoFor(MediaPeriodId periodId) {
        Timeline timeline = player.playbackInfo.timeline;
        long positionMs = player.getCurrentPosition();
        return new EventTime(SystemClock.elapsedRealtime(), timeline, 0, periodId, positionMs, timeline, 0, player.playbackInfo.periodId, positionMs, 0L);
    }

    public void dispatch(EventTime eventTime, int eventFlag, ListenerEvent event) {
        listeners.sendEvent(eventFlag, event);
    }
}
