/*
 * Runs one of the series screen's actions, picked by kind, each by calling into the screen; the
 * screen keeps all the state.
 */
package unnamed;

/** The series screen's buttons: 2 home, 3 play, 4 continue, 5 favourite; 6 fetches the visible episodes' details. */
public final class ScreenAction implements Runnable {
    public final SeriesDetailScreen screen;
    public final int kind;

    public ScreenAction(SeriesDetailScreen screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public void run() {
        SeriesDetailScreen screen = this.screen;
        switch (kind) {
            case 2:
                // The back stack is cleared before going home, so the earlier screens are dropped
                // and not returned to.
                screen.activity.backStack.clear();
                screen.activity.showHome();
                return;
            case 3:
                screen.playFirstEpisode();
                return;
            case 4:
                // Continue does nothing when the screen has no next episode.
                if (screen.nextEpisode != null) {
                    screen.playEpisode(screen.nextEpisode);
                }
                return;
            case 5:
                // The favourite is toggled in the database under the session's key, then the
                // button is redrawn to match.
                screen.session.db.toggleFavorite(screen.seriesItem, screen.session.sessionKey);
                screen.updateFavoriteButton();
                return;
            default:
                // Any kind other than 2 to 5 ends here.
                screen.prefetchVisible();
        }
    }
}
