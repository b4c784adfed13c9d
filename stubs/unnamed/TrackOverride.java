/* Stand-in for the media library's track selection override: one track pinned in a track group. */
package unnamed;

public final class TrackOverride {
    public final TrackGroupArray group;
    public final int trackIndex;
    /** The track type of the group (1 audio, 2 video, 3 text). */
    public final int type;

    public TrackOverride(TrackGroupArray group, int trackIndex) {
        this.group = group;
        this.trackIndex = trackIndex;
        this.type = MediaItemHolder.typeOf(group.formats[0]);
    }
}
