package unnamed;

/** Rules on watched positions. */
public final class WatchProgress {
    private WatchProgress() {}

    /** An item counts as watched through once 95% of a known duration has been played. */
    public static boolean isCompleted(long positionMs, long durationMs) {
        // Integer division: 1000 ms needs 950. A zero or negative duration never counts as
        // completed.
        return durationMs > 0 && positionMs >= durationMs * 95 / 100;
    }
}
