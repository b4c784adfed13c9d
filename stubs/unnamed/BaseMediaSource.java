/*
 * Stand-in for the media library's composite media source base: prepares child sources and hands
 * each child timeline to onChildSourceInfo; what it refreshes goes to the consumer it was prepared with.
 */
package unnamed;

import android.os.Handler;

public abstract class BaseMediaSource implements SourceHandle {
    public TransferListener transferListener;
    public Handler handler;
    public DecoderCallback timelineConsumer;
    public Timeline timeline;

    @Override
    public final void prepareSource(DecoderCallback timelineConsumer, TransferListener transferListener) {
        this.timelineConsumer = timelineConsumer;
        prepareInternal(transferListener);
    }

    public abstract void prepareInternal(TransferListener listener);

    /** Prepares a child; its timelines come back through onChildSourceInfo with this id. */
    public final void prepareChild(Object id, SourceHandle child) {
        child.prepareSource(timeline -> onChildSourceInfo(id, child, (Timeline) timeline), transferListener);
    }

    /** Hands this source's new timeline to its consumer. */
    public final void refreshSourceInfo(Timeline timeline) {
        this.timeline = timeline;
        if (timelineConsumer != null) {
            timelineConsumer.accept(timeline);
        }
    }

    public abstract MediaPeriodId mapPeriodId(Object childId, MediaPeriodId periodId);

    public abstract long mapMediaTime(long mediaTime, Object childId);

    public abstract int mapWindowIndex(int windowIndex, Object childId);

    public abstract void onChildSourceInfo(Object childId, SourceHandle source, Timeline timeline);
}
