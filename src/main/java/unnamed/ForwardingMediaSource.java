/*
 * Wraps one child SourceHandle. Preparing stores the transfer listener, creates a handler and then
 * calls onSourceRefresh, which by default prepares the child under a null id. Each child timeline
 * then reaches the abstract onSourceInfo. Initial timeline, period info and single-window queries
 * go to the child. Media times and window indices map unchanged, and period ids pass through
 * adjustTimeline, which subclasses may override.
 */
package unnamed;

public abstract class ForwardingMediaSource extends BaseMediaSource {
    public final SourceHandle mediaSource;

    public ForwardingMediaSource(SourceHandle mediaSource) {
        this.mediaSource = mediaSource;
    }

    public final void refreshSource() {
        this.prepareChild(null, this.mediaSource);
    }

    /**
     * Subclasses can override this to change when or whether the child is prepared; refreshSource
     * does the actual preparation.
     */
    public void onSourceRefresh() {
        this.refreshSource();
    }

    @Override
    public final Timeline getInitialTimeline() {
        return this.mediaSource.getInitialTimeline();
    }

    @Override
    public final MediaPeriodInfo getPeriodInfo() {
        return this.mediaSource.getPeriodInfo();
    }

    @Override
    public final boolean isSingleWindow() {
        return this.mediaSource.isSingleWindow();
    }

    @Override
    public final void prepareInternal(TransferListener listener) {
        this.transferListener = listener;
        this.handler = Util.createHandler(null);
        this.onSourceRefresh();
    }

    @Override
    public void updatePeriodInfo(MediaPeriodInfo info) {
        this.mediaSource.updatePeriodInfo(info);
    }

    @Override
    public final MediaPeriodId mapPeriodId(Object childId, MediaPeriodId periodId) {
        return this.adjustTimeline(periodId);
    }

    @Override
    public final long mapMediaTime(long mediaTime, Object childId) {
        return mediaTime;
    }

    @Override
    public final int mapWindowIndex(int windowIndex, Object childId) {
        return windowIndex;
    }

    @Override
    public final void onChildSourceInfo(Object childId, SourceHandle source, Timeline timeline) {
        this.onSourceInfo(timeline);
    }

    public MediaPeriodId adjustTimeline(MediaPeriodId periodId) {
        return periodId;
    }

    public abstract void onSourceInfo(Timeline timeline);
}
