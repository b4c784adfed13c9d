/* Stand-in for the media library's track selection candidate: one track of a group on a renderer, with its format. */
package unnamed;

public abstract class TrackCandidate {
    public final int rendererIndex;
    public final TrackGroupArray trackGroup;
    public final int trackIndex;
    public final MediaFormat format;

    public TrackCandidate(int rendererIndex, TrackGroupArray trackGroup, int trackIndex) {
        this.rendererIndex = rendererIndex;
        this.trackGroup = trackGroup;
        this.trackIndex = trackIndex;
        this.format = trackGroup.formats[trackIndex];
    }

    public abstract int getSupportLevel();

    public abstract boolean isDuplicate(TrackCandidate other);
}
