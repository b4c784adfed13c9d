/* Stand-in for the media library's audio track candidate: a track that the renderer supports (support level 1) or not (0). */
package unnamed;

public final class TrackOption extends TrackCandidate {
    public final int supported;

    public TrackOption(int rendererIndex, TrackGroupArray group, int trackIndex, TrackParameters parameters, int support, boolean primary, CapabilityCheck check, int rendererSupport) {
        super(rendererIndex, group, trackIndex);
        this.supported = StringUtils.isSupported(support, parameters.exceedCapabilities) ? 1 : 0;
    }

    @Override
    public int getSupportLevel() {
        return supported;
    }

    @Override
    public boolean isDuplicate(TrackCandidate other) {
        return false;
    }
}
