/* Stand-in for the player's playlist entry: one media item and the timeline that its source gave. */
package unnamed;

public final class MediaSourceInfo {
    public final MediaItem mediaItem;
    public Timeline timeline;

    public MediaSourceInfo(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
        this.timeline = new TimelineSnapshot(new Timeline[0]);
    }
}
