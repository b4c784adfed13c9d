/* Stand-in for the media library's timeline window: one item of a timeline and the range of its periods. */
package unnamed;

/**
 * Holds one window's fields, filled in place by set.
 */
public final class TimelineWindow {
    public static final Object SINGLE_WINDOW_UID = new Object();
    public Object uid = SINGLE_WINDOW_UID;
    public MediaItem mediaItem;
    public Object manifest;
    public long presentationStartTimeMs;
    public long windowStartTimeMs;
    public long elapsedRealtimeEpochOffsetMs;
    public boolean isSeekable;
    public boolean isDynamic;
    public Object liveConfiguration;
    public long defaultPositionUs;
    public long durationUs;
    public int firstPeriodIndex;
    public int lastPeriodIndex;
    public long positionInFirstPeriodUs;
    public boolean isPlaceholder;

    /** Fills the window for one period; it is no longer a placeholder until marked again. */
    public TimelineWindow set(MediaItem mediaItem, Object manifest, long presentationStartTimeMs, long windowStartTimeMs, long elapsedRealtimeEpochOffsetMs, boolean isSeekable, boolean isDynamic, Object liveConfiguration, long defaultPositionUs, long durationUs, int periodIndex, long positionInFirstPeriodUs) {
        this.mediaItem = mediaItem;
        this.manifest = manifest;
        this.presentationStartTimeMs = presentationStartTimeMs;
        this.windowStartTimeMs = windowStartTimeMs;
        this.elapsedRealtimeEpochOffsetMs = elapsedRealtimeEpochOffsetMs;
        this.isSeekable = isSeekable;
        this.isDynamic = isDynamic;
        this.liveConfiguration = liveConfiguration;
        this.defaultPositionUs = defaultPositionUs;
        this.durationUs = durationUs;
        this.firstPeriodIndex = periodIndex;
        // Both period indexes take the one periodIndex here, unlike the media library's set, which
        // takes first and last separately.
        this.lastPeriodIndex = periodIndex;
        this.positionInFirstPeriodUs = positionInFirstPeriodUs;
        this.isPlaceholder = false;
        return this;
    }
}
