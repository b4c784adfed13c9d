/* Stand-in for the media library's media source: prepared with a consumer that receives each timeline it has. */
package unnamed;

public interface SourceHandle {
    /** Prepares the source; timelineConsumer is handed each timeline, now or later. */
    void prepareSource(DecoderCallback timelineConsumer, TransferListener transferListener);

    Timeline getInitialTimeline();

    MediaPeriodInfo getPeriodInfo();

    boolean isSingleWindow();

    void updatePeriodInfo(MediaPeriodInfo info);
}
