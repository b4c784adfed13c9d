package unnamed;

/** Hands the sports screen both feeds of a finished refresh (with the error text, "" when both loaded), unless a newer request or leaving the screen made it stale. */
public final class ApplyFeedsRunnable implements Runnable {
    public final SportsScreen screen;
    public final int generation;
    public final FeedResult today, tomorrow;
    public final String error;

    public ApplyFeedsRunnable(SportsScreen screen, int generation, FeedResult today, FeedResult tomorrow, String error) {
        this.screen = screen;
        this.generation = generation;
        this.today = today;
        this.tomorrow = tomorrow;
        this.error = error;
    }

    @Override
    public void run() {
        // Cleared before the staleness check, so the fetch counts as over even when its result is
        // dropped.
        screen.isFetching = false;
        // A newer request changes requestCounter, so an older generation's feeds never overwrite
        // newer ones.
        if (screen.autoRefresh && generation == screen.requestCounter) {
            screen.applyFeeds(today, tomorrow, error);
        }
    }
}
