package unnamed;

public final class TimeRange2 {

    /**
     * Both bounds hold the same sentinel, marking a range that is not set.
     */
    public static final TimeRange2 UNSET_RANGE = new TimeRange2(-9_223_372_036_854_775_807L, -9_223_372_036_854_775_807L);
    public final long end;
    public final long start;

    public TimeRange2(long start, long end) {
        this.start = start;
        this.end = end;
    }
}
