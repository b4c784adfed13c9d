/*
 * Tracks one session, keyed by uid, against a window index and window sequence number. For ad
 * periods it also keeps the ad period id. isReusable reports whether an event's period comes after
 * the tracked position. updateWindow moves the window index across a timeline change and reports
 * whether tracking still holds.
 */
package unnamed;

public final class PeriodTracker {
    public final String uid;
    public final TimelineHolder timeline;

    public int windowIndex;
    public long windowSequenceNumber;
    public MediaPeriodId mediaPeriodId;
    public boolean hasEnded;
    public boolean hasNext;

    public PeriodTracker(TimelineHolder timeline,
                         String uid,
                         int windowIndex,
                         MediaPeriodId id) {

        this.timeline = timeline;
        this.uid = uid;
        this.windowIndex = windowIndex;
        // -1 marks that no window sequence number is known, and isReusable then only reports true
        // for events without a period.
        windowSequenceNumber = (id == null) ? -1 : id.windowSequenceNumber;
        if (id != null && id.isAd()) {
            // Only ad period ids are kept, so content sessions fall back to comparing sequence
            // numbers alone.
            mediaPeriodId = id;
        }
    }

    public final boolean isReusable(EventTime info) {
        MediaPeriodId id = info.periodId;
        Timeline timeline = info.timeline;

        if (id == null) {
            // Without a period id, only a change of window counts.
            return windowIndex != info.windowIndex;
        }

        if (windowSequenceNumber == -1) {
            return false;
        }

        if (id.windowSequenceNumber > windowSequenceNumber) {
            return true;
        }

        if (mediaPeriodId == null) {
            return false;
        }

        // Period order comes from the event's timeline and decides the case before ad positions
        // are compared.
        int periodIndex = timeline.getIndexOfPeriod(id.periodUid);
        int myPeriodIndex = timeline.getIndexOfPeriod(mediaPeriodId.periodUid);
        if (id.windowSequenceNumber < mediaPeriodId.windowSequenceNumber || periodIndex < myPeriodIndex) {
            return false;
        }

        if (periodIndex > myPeriodIndex) {
            return true;
        }

        if (id.isAd()) {
            int adGroupIndex = id.adGroupIndex;
            int adIndexInAdGroup = id.adIndexInAdGroup;
            int trackedAdGroupIndex = mediaPeriodId.adGroupIndex;
            // With tracked group 1 and ad 0, event group 1 ad 2 gives true, and group 0 ad 5 gives
            // false.
            return (adGroupIndex > trackedAdGroupIndex) ||
                    (adGroupIndex == trackedAdGroupIndex && adIndexInAdGroup > mediaPeriodId.adIndexInAdGroup);
        }


        int nextAdGroupIndex = id.nextAdGroupIndex;
        // -1 means the content period has no later ad group, which counts as moving past the
        // tracked ad.
        return nextAdGroupIndex == -1 || nextAdGroupIndex > mediaPeriodId.adGroupIndex;
    }

    public final boolean updateWindow(Timeline oldTimeline,
                                      Timeline newTimeline) {

        int newIndex = windowIndex;

        if (newIndex >= oldTimeline.getWindowCount()) {
            // An index outside the old timeline is kept only if the new timeline has that window,
            // and otherwise becomes -1.
            newIndex = (newIndex < newTimeline.getWindowCount()) ? newIndex : -1;
        } else {

            TimelineWindow window = timeline.window;
            oldTimeline.getWindow(newIndex, window);

            // Busca en la nueva línea de tiempo la ventana de alguno de los periodos de la anterior
            int mappedIndex = -1;
            // The first period of the old window that exists in the new timeline decides the new
            // window index, found through the shared period object.
            for (int i = window.firstPeriodIndex; i <= window.lastPeriodIndex; ++i) {
                Object oldPeriod = oldTimeline.getUidOfPeriod(i);
                int idx = newTimeline.getIndexOfPeriod(oldPeriod);
                if (idx != -1) {
                    mappedIndex = newTimeline.getPeriod(idx, timeline.period, false).windowIndex;
                    break;
                }
            }
            newIndex = mappedIndex;
        }
        windowIndex = newIndex;

        if (newIndex == -1) {
            return false;
        }
        // A tracked ad period whose uid vanished from the new timeline makes the tracking invalid
        // even though the window was mapped.
        return mediaPeriodId == null ||
                newTimeline.getIndexOfPeriod(mediaPeriodId.periodUid) != -1;
    }
}
