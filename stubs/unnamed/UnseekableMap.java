/* Stand-in for the media library's unseekable seek map: every seek reads from the start. */
package unnamed;

public final class UnseekableMap implements SeekMap {
    public final long durationUs;

    public UnseekableMap(long durationUs) {
        this.durationUs = durationUs;
    }

    @Override
    public boolean isSeekable() {
        return false;
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }

    @Override
    public SeekPoints getSeekPoints(long timeUs) {
        SeekPoint start = new SeekPoint(0, 0);
        return new SeekPoints(start, start);
    }
}
