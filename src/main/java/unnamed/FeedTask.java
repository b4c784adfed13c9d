/*
 * Refreshes a sports screen's game feeds, with the constructor choosing the mode. Mode 0 fetches
 * both feeds. After the first feed succeeds it posts a mode 2 task, and it then posts an
 * ApplyFeedsRunnable with both results and an error text. Modes 1 and 2 run on the main handler.
 * They apply feeds only while autoRefresh is on and their generation still equals the screen's
 * requestCounter, so results from an older request are dropped.
 */
package unnamed;

import android.util.Log;

import com.streamplayplus.tv.MainActivity;

// Mode 0 loads today's and tomorrow's games in the background. Mode 2 shows today's games
// while tomorrow's are still loading, and mode 1 shows the result once both are done.
public final class FeedTask implements Runnable {
        public final int mode;
        public final SportsScreen screen;
        public final int generation;
        public final FeedResult today;
        public final FeedResult tomorrow;

        /**
         * Argument order differs from the five-argument constructor: generation comes last here,
         * and the mode is always 0.
         */
        public FeedTask(SportsScreen screen, FeedResult today, FeedResult tomorrow, int generation) {
            this.mode = 0;
            this.screen = screen;
            this.today = today;
            this.tomorrow = tomorrow;
            this.generation = generation;
        }

        @Override
        public final void run() {
            SportsScreen sportsScreen = this.screen;
            int generation = this.generation;
            switch (this.mode) {
                case 0: {
                    FeedResult today = this.today;
                    FeedResult tomorrow = this.tomorrow;
                    MainActivity activity = sportsScreen.activity;
                    sportsScreen.refreshSnapshot();
                    // Stays empty when both fetches succeed, and that empty text is what the apply
                    // step receives.
                    String error = "";
                    boolean todayFailed = false;
                    boolean tomorrowFailed = false;
                    try {
                        today = sportsScreen.fetchFeed(sportsScreen.LIVE_FEED_URL, "sports-v1");
                        // Today's feed is shown right away, before tomorrow's fetch starts.
                        activity.mainHandler.post(new FeedTask(sportsScreen, generation, today, tomorrow, 2));
                    } catch (Exception e) {
                        // On failure, today keeps the value passed to the constructor, so the
                        // final post still carries the older result.
                        todayFailed = true;
                        Log.w("MaxPlaySports", "Today refresh failed: " + e.getClass().getSimpleName());
                    }
                    // If the thread was interrupted, nothing more is fetched or posted, and the
                    // screen keeps whatever mode 2 applied.
                    if (!Thread.currentThread().isInterrupted()) {
                        try {
                            tomorrow = sportsScreen.fetchFeed(sportsScreen.UPCOMING_FEED_URL, "sports-tomorrow-v1");
                        } catch (Exception e2) {
                            tomorrowFailed = true;
                            Log.w("MaxPlaySports", "Tomorrow refresh failed: " + e2.getClass().getSimpleName());
                        }
                        // For example, if today succeeds and tomorrow fails, only tomorrowFailed
                        // is true and the message names tomorrow's games.
                        if (todayFailed && tomorrowFailed) {
                            error = "Não foi possível atualizar os jogos.";
                        } else if (todayFailed) {
                            error = "Não foi possível atualizar os jogos de hoje.";
                        } else if (tomorrowFailed) {
                            error = "Não foi possível atualizar os jogos de amanhã.";
                        }
                        activity.mainHandler.post(new ApplyFeedsRunnable(sportsScreen, generation, today, tomorrow, error));
                    }
                    return;
                }
                case 1:
                    // A newer request raises requestCounter, so this stale result is ignored and
                    // loading is left as is.
                    if (sportsScreen.autoRefresh && generation == sportsScreen.requestCounter) {
                        sportsScreen.applyFeeds(this.today, this.tomorrow, "");
                        sportsScreen.setLoading(false);
                    }
                    return;
                default:
                    // Reached by mode 2 and any other mode besides 0 and 1. Loading is not cleared
                    // here; the status text says tomorrow's games are still updating.
                    if (sportsScreen.autoRefresh && generation == sportsScreen.requestCounter) {
                        sportsScreen.applyFeeds(this.today, this.tomorrow, "");
                        sportsScreen.statusText.setText("Atualizando jogos de amanhã...");
                    }
                    return;
            }
        }

        public FeedTask(SportsScreen screen, int generation, FeedResult today, FeedResult tomorrow, int mode) {
            this.mode = mode;
            this.screen = screen;
            this.generation = generation;
            this.today = today;
            this.tomorrow = tomorrow;
        }
}
