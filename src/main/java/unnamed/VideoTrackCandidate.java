/*
 * Video track candidate that records whether its renderer support passes the capability check and
 * how many pixels its format has. Candidates are ordered by that pixel count.
 */
package unnamed;

public final class VideoTrackCandidate extends TrackCandidate implements Comparable {
    public final int pixelCount;
    public final int supported;

    public VideoTrackCandidate(int rendererIndex, TrackGroupArray trackGroupArray, int trackIndex, TrackParameters trackParameters, int support) {
        super(rendererIndex, trackGroupArray, trackIndex);
        // Stored as 1 or 0 and returned unchanged as the support level.
        this.supported = StringUtils.isSupported(support, trackParameters.exceedCapabilities) ? 1 : 0;
        MediaFormat trackFormat = this.format;
        int width = trackFormat.width;
        // An unknown width or height of -1 gives -1, which sorts below any known size; 1280 by 720
        // gives 921600.
        this.pixelCount = (width == -1 || trackFormat.height == -1) ? -1 : width * trackFormat.height;
    }

    @Override // unnamed.TrackCandidate
    public final int getSupportLevel() {
        return this.supported;
    }

    @Override // unnamed.TrackCandidate
    public final boolean isDuplicate(TrackCandidate trackCandidate) {
        VideoTrackCandidate videoTrackCandidate = (VideoTrackCandidate) trackCandidate;
        // No two video candidates are ever treated as duplicates.
        return false;
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        return Integer.compare(this.pixelCount, ((VideoTrackCandidate) obj).pixelCount);
    }
}
