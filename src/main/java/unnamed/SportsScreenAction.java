package unnamed;

/** The sports screen's actions: 1 closes the version menu, 2 leaves the screen, 3 comes back to it, 4 refreshes the feeds, 5 goes home. */
public final class SportsScreenAction implements Runnable {
    public final SportsScreen screen;
    public final int kind;

    public SportsScreenAction(SportsScreen screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public void run() {
        SportsScreen s = screen;
        switch (kind) {
            case 1:
                s.secondaryDialog.dismiss();
                return;
            case 2:
                // Leaving (for the player, another screen or home) stops the clock and the refreshes.
                s.autoRefresh = false;
                s.isFetching = false;
                s.activity.mainHandler.removeCallbacks(s.refreshTask);
                if (s.pendingRequest != null) {
                    // Passing true may interrupt a request that is already running.
                    s.pendingRequest.cancel(true);
                }
                return;
            case 3:
                // Back on the screen: the game's channel dialog that playing hid shows again with its focus.
                s.autoRefresh = true;
                s.updateClock();
                if (s.activeDialog != null && s.dialogOpen) {
                    s.activeDialog.show();
                    if (s.dialogFocus != null) {
                        s.dialogFocus.requestFocus();
                    }
                }
                s.refreshGames();
                s.requestUpdate(false);
                // Each return posts one refresh two minutes on; case 2 removes it. A second case 3
                // without a case 2 between queues a second refresh.
                s.activity.mainHandler.postDelayed(s.refreshTask, 120_000L);
                return;
            case 4:
                s.requestUpdate(true);
                return;
            // Every kind not listed, not only 5, goes home.
            default:
                s.activity.showHome();
        }
    }
}
