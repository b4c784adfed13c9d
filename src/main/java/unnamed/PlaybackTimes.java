/*
 * Holds a position, duration and buffered value, and each instance creates its own ChunkBuffer;
 * UNSET sets all three to the same sentinel.
 */
package unnamed;

public final class PlaybackTimes {

    public static final PlaybackTimes UNSET = new PlaybackTimes(-9_223_372_036_854_775_807L, -9_223_372_036_854_775_807L, -9_223_372_036_854_775_807L);
    public final ChunkBuffer buffer;
    public final long bufferedUs;
    public final long durationUs;
    public final long positionUs;

    public PlaybackTimes(long positionUs, long durationUs, long bufferedUs) {
        super();
        this.positionUs = positionUs;
        this.durationUs = durationUs;
        this.bufferedUs = bufferedUs;
        buffer = new ChunkBuffer(4, false);
    }
}
