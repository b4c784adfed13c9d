/* Stand-in for the player's playback info: what the engine found when it opened a media item (its timeline and period, position, length, tracks, or the error), handed from its loading thread to the main thread. */
package unnamed;

public final class PlaybackResult {
    public final Timeline timeline;
    public final MediaPeriodId periodId;
    public final long positionUs;
    /** The open request this result answers (PlayerImpl.prepare counts them). */
    public int generation;
    public MediaItem mediaItem;
    public long durationMs = PlayerImpl.TIME_UNSET;
    public TrackGroups tracks = TrackGroups.EMPTY;
    public PlaybackException error;

    public PlaybackResult(Timeline timeline, MediaPeriodId periodId, long positionUs) {
        this.timeline = timeline;
        this.periodId = periodId;
        this.positionUs = positionUs;
    }
}
