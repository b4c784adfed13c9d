/*
 * Claims to be seekable, returns a fixed duration constant, and answers every seek with a single
 * seek point that pairs the requested time with 0.
 */
package unnamed;

public final class StartSeekMap implements SeekMap {
    @Override // unnamed.SeekMap
    public final boolean isSeekable() {
        return true;
    }

    @Override // unnamed.SeekMap
    public final long getDurationUs() {
        return -9223372036854775807L;
    }

    @Override // unnamed.SeekMap
    public final SeekPoints getSeekPoints(long timeUs) {
        SeekPoint seekPoint = new SeekPoint(timeUs, 0L);
        return new SeekPoints(seekPoint, seekPoint);
    }
}
