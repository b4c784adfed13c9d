/* Stand-in for the media library's HLS part of a segment: a segment (start relative to the playlist, duration) with its own address, and whether playback may start at it or it is a gap. */
package unnamed;

public final class PartSegment extends PlaylistSegment {
    public final String url;
    public final boolean independent;
    public final boolean gap;

    public PartSegment(String url, long relativeStartUs, long durationUs, boolean independent, boolean gap) {
        super(relativeStartUs, durationUs, null);
        this.url = url;
        this.independent = independent;
        this.gap = gap;
    }
}
