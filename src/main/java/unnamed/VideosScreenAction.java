package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The videos screen's actions: 0 shows the player full screen, 1 leaves the player page (the player
 * is released), 2 leaves the videos home, 3 comes back to it (focus on the card left, rows that
 * stopped loading load again), 4 loads the rows in view once they are laid out.
 */
public final class VideosScreenAction implements Runnable {
    public final VideosScreen screen;
    public final int kind;

    public VideosScreenAction(VideosScreen screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public void run() {
        VideosScreen s = screen;
        switch (kind) {
            case 0:
                // Nothing to do with no player or when already full screen, so a second call does
                // nothing.
                if (s.webPlayer == null || s.customViewShown) {
                    return;
                }
                s.customViewShown = true;
                s.playerLayoutChanged = true;
                s.previewFrame.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                s.previewFrame.setClipToOutline(false);
                // Hides the rest of the activity's content, so only the preview frame shows.
                s.activity.contentLayout.setVisibility(View.GONE);
                s.activity.setFullscreen(true);
                s.webPlayer.requestFocus();
                return;
            case 1:
                s.releasePlayer();
                return;
            case 2:
                s.videosActive = false;
                return;
            case 3:
                s.videosActive = true;
                // Both refreshes are posted, not run, so they run after the current event, each
                // with the generation read now.
                s.activity.mainHandler.post(new FeedRefreshTask(s, s.activity.navGeneration, 1));
                s.activity.mainHandler.post(new FeedRefreshTask(s, s.searchGeneration, 0));
                return;
            // Kind 4, or any unknown kind, loads the rows in view.
            default:
                s.loadVisibleRows();
        }
    }
}
