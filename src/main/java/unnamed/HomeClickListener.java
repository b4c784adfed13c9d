package unnamed;

/** The videos header's "Início" (kind 1): the app's home screen, from the videos home or the player page (playerPage). */
public final class HomeClickListener implements Runnable {
    public final VideosScreen screen;
    public final boolean playerPage;
    public final int kind;

    public HomeClickListener(VideosScreen screen, boolean playerPage, int kind) {
        this.screen = screen;
        this.playerPage = playerPage;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Both the videos home and the player page make the same call.
        screen.activity.showHome();
    }
}
