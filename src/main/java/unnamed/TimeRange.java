/*
 * Immutable pair of start and end times.
 */
package unnamed;

public final class TimeRange {

    /**
     * Both ends hold Long.MIN_VALUE + 1.
     */
    public static final TimeRange UNSET_RANGE = new TimeRange(-9_223_372_036_854_775_807L, -9_223_372_036_854_775_807L);
    public final long end;
    public final long start;

    public TimeRange(long start, long end) {
        this.start = start;
        this.end = end;
    }
}
