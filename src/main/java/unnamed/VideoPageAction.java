package unnamed;

import android.content.SharedPreferences;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

/**
 * The player page's actions on its video: 0 adds it to or takes it from the favourites, 1 the
 * "watch later" list, 2 opens the "Mais" menu (ActionConsumer kind 2), 3 comes back to the page
 * (the player, released on leaving, opens again).
 */
public final class VideoPageAction implements Runnable {
    public final VideosScreen screen;
    public final VideoItem video;
    public final int kind;

    public VideoPageAction(VideosScreen screen, VideoItem video, int kind) {
        this.screen = screen;
        this.video = video;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                toggle("youtube_favorites", screen.favoriteButton, "Favoritado", "Favoritar");
                return;
            case 1:
                toggle("youtube_watchlist", screen.listButton, "Na lista", "Adicionar");
                return;
            case 2:
                ChoiceDialog.choice(screen.activity, video.title, new String[] {"Descrição", "Favoritos", "Assistir mais tarde", "Histórico",
                        "Mais de " + video.channel}, "", -1, new ActionConsumer(screen, video, 2));
                return;
            // Kind 3, or any unknown kind, opens the player only when none is open, so a repeated
            // call does nothing.
            default:
                if (screen.webPlayer == null) {
                    screen.openPlayer(video);
                }
        }
    }

    /** Adds the video's id to the saved set key, or takes it out, and relabels the button. */
    private void toggle(String key, LinearLayout button, String inLabel, String outLabel) {
        SharedPreferences prefs = screen.appState.prefs;
        // Copied into a new set because the set SharedPreferences returns must not be modified.
        Set<String> ids = new HashSet<>(prefs.getStringSet(key, new HashSet<>()));
        // add returns false when the id is already saved, which turns the call into a removal.
        boolean added = ids.add(video.id);
        if (!added) {
            ids.remove(video.id);
        }
        // apply writes in the background; the in-memory preferences already hold the new set.
        prefs.edit().putStringSet(key, ids).apply();
        screen.saveVideoMeta(video);
        ((TextView) button.findViewWithTag("action-label")).setText(added ? inLabel : outLabel);
        button.setContentDescription(added ? inLabel : outLabel);
    }
}
