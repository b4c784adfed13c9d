/*
 * Holds an immutable snapshot of a playback event. It pairs the timeline, window, period and
 * position the event refers to with the player's current timeline, window, period, position and
 * buffered duration, and stamps them with a realtime value. Two instances are equal only when all
 * ten fields match; the four object fields are compared through MediaUtil.objectsEqual. hashCode
 * covers the same ten values, so equal instances hash alike.
 */
package unnamed;

import java.util.Arrays;

public final class EventTime {

    public final Timeline currentTimeline;
    public final int currentWindowIndex;
    public final MediaPeriodId currentPeriodId;
    public final long currentPositionMs;
    public final long totalBufferedDurationMs;
    public final long eventPositionMs;
    public final Timeline timeline;
    public final int windowIndex;
    public final MediaPeriodId periodId;
    public final long realtimeMs;

    public EventTime(long realtimeMs, Timeline timeline, int windowIndex, MediaPeriodId periodId,
                        long eventPositionMs, Timeline currentTimeline, int currentWindowIndex, MediaPeriodId currentPeriodId,
                        long currentPositionMs, long totalBufferedDurationMs) {
        this.realtimeMs = realtimeMs;
        this.timeline = timeline;
        this.windowIndex = windowIndex;
        this.periodId = periodId;
        this.eventPositionMs = eventPositionMs;
        this.currentTimeline = currentTimeline;
        this.currentWindowIndex = currentWindowIndex;
        this.currentPeriodId = currentPeriodId;
        this.currentPositionMs = currentPositionMs;
        this.totalBufferedDurationMs = totalBufferedDurationMs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // An exact class comparison rejects null and every other type.
        if (obj == null || obj.getClass() != EventTime.class) {
            return false;
        } else {
            EventTime other = (EventTime) obj;
            // The primitive fields are compared first and cheaply; timelines and period ids go
            // through MediaUtil.objectsEqual.
            return realtimeMs == other.realtimeMs && windowIndex == other.windowIndex &&
                    eventPositionMs == other.eventPositionMs && currentWindowIndex == other.currentWindowIndex &&
                    currentPositionMs == other.currentPositionMs && totalBufferedDurationMs == other.totalBufferedDurationMs &&
                    MediaUtil.objectsEqual(timeline, other.timeline) &&
                    MediaUtil.objectsEqual(periodId, other.periodId) &&
                    MediaUtil.objectsEqual(currentTimeline, other.currentTimeline) &&
                    MediaUtil.objectsEqual(currentPeriodId, other.currentPeriodId);
        }
    }

    @Override
    public final int hashCode() {
        Long boxedRealtime = Long.valueOf(realtimeMs);
        Integer boxedWindowIndex = Integer.valueOf(windowIndex);
        Long boxedEventPosition = Long.valueOf(eventPositionMs);
        Integer boxedCurrentWindowIndex = Integer.valueOf(currentWindowIndex);
        Long boxedCurrentPosition = Long.valueOf(currentPositionMs);
        Long boxedBufferedDuration = Long.valueOf(totalBufferedDurationMs);
        // All ten fields are boxed into Arrays.hashCode. Any field added to equals must also be
        // added here, or equal objects could hash differently.
        return Arrays.hashCode(new Object[]{boxedRealtime, timeline, boxedWindowIndex, periodId, boxedEventPosition, currentTimeline, boxedCurrentWindowIndex, currentPeriodId, boxedCurrentPosition, boxedBufferedDuration});
    }
}
