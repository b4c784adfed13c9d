/*
 * Drives the series detail screen of the app on a landscape television configuration. The setup
 * puts the client into a logged-in server-account state, loads the series catalogue, opens series
 * 301 and waits for its season-1 episode header. Later tests find rows by title, start episodes,
 * move the main looper's clock forward through playback, and read the watched history and the
 * progress bars. playing, row and progressOf are helpers that wait for a state or walk the view
 * tree.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandInServers;

/** Series: the detail screen with its seasons and episodes, playing an episode, the next one, and the watched progress. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class SeriesTest {
    /**
     * Made fresh by start before each test and shared by all the helpers.
     */
    AppDriver app;

    /**
     * From the start, with the client as a passing login leaves it (the stand-in's accounts never
     * pass the app's account check): the series of the player API, then the series screen.
     */
    @Before
    public void start() throws Exception {
        app = AppDriver.atHome();
        IptvClient client = app.client;
        // Set before any request is made, so the local servers apply the account check for this
        // whole run.
        StandInServers.behindAccountCheck = true;
        client.m3uUrl = "";
        client.server = "http://localhost:8088";
        client.username = "cliente";
        client.password = "senha123";
        // Taken only after the server, user and password fields are set; the history lookup later
        // in this class passes this same key.
        client.sessionKey = client.currentSessionKey();
        // Loads the series catalogue before the screen opens, so catalogue item 301 already exists
        // when clicked.
        client.loadKind(0L, "series", true);
        app.click("home-nav-series");
        app.click("catalog-item-301");
        app.waitFor(() -> app.texts().contains("EPIS\u00d3DIOS - TEMPORADA 1"));
    }

    /**
     * Yields null until the activity has created its player; playing checks for that before it
     * reads the state.
     */
    PlayerImpl player() {
        return (PlayerImpl) app.activity.exoPlayer;
    }

    void playing(String id) {
        // Waits for three things at once: the player exists, the chosen item is current, and
        // playback state is 3. The playback state alone could still belong to the previous item.
        app.waitFor(() -> player() != null && app.activity.currentItem.id.equals(id) && player().getPlaybackState() == 3);
    }

    /**
     * Precondition: the view holding the title must sit inside a RecyclerView row, because the
     * climb stops only at a RecyclerView parent.
     */
    View row(String title) {
        app.waitFor(() -> app.withText(title) != null);
        View view = app.withText(title);
        // Climbs from the text view to the row's top view, which is the child the RecyclerView
        // itself holds and the view that takes the click.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void theSeriesScreenShowsItsPlotSeasonsAndEpisodes() {
        List<String> shown = app.texts();
        for (String text : new String[] {"Vila Serena", "Segredos de uma cidade pequena.", "2 Temporadas", "Temporada 1", "Temporada 2",
                "Vila Serena S01E01", "Vila Serena S01E02", "Assistir", "Continuar", "Favorito"}) {
            assertTrue(text, shown.contains(text));
        }
        // Only the selected season's episodes are bound, so season 2's first episode is absent at
        // first.
        assertFalse(shown.contains("Vila Serena S02E01"));
        // The episode list keeps a fifth of its height free below its rows.
        RecyclerView episodes = (RecyclerView) row("Vila Serena S01E01").getParent();
        // Integer division: a list 400 px tall would need 80 px of bottom padding.
        assertEquals(episodes.getHeight() / 5, episodes.getPaddingBottom());
        // The episodes' length comes from their streams, fetched for the rows shown.
        app.waitFor(() -> app.texts().contains("45 min"));

        // Switching season swaps the whole list; the header and episodes of season 1 go away.
        app.click("season-2");
        app.waitFor(() -> app.texts().contains("Vila Serena S02E01"));
        assertTrue(app.texts().contains("EPIS\u00d3DIOS - TEMPORADA 2"));
        assertFalse(app.texts().contains("Vila Serena S01E01"));
    }

    @Test
    public void choosingAnEpisodePlaysIt() {
        row("Vila Serena S01E02").performClick();
        playing("3012");
        assertEquals("player", app.activity.screenName);
        // The queue holds three items after the click, not just the chosen episode.
        assertEquals(3, app.activity.playQueue.size());
        assertEquals("Vila Serena S01E02", app.activity.channelOverlay.titleLabel.getText().toString());
    }

    @Test
    public void theNextEpisodeFollowsWhenOneEnds() {
        app.clickText("Assistir");
        playing("3011");
        // 2700 s is the 45 minutes the row shows as the episode's length, so the clock reaches the
        // end of episode 3011.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2700));
        playing("3012");
        StreamItem first = app.client.db.getHistory(app.client.sessionKey, "episode", false).stream().filter(item -> item.id.equals("3011")).findFirst().get();
        // 2700 s times 1000 gives the 2700000 ms recorded for the finished episode.
        assertEquals(2700000L, first.watchedMs);
    }

    @Test
    public void withAutoplayOffTheEndedEpisodeStaysWithItsControls() {
        // commit writes the setting at once, before playback begins, so the end of the episode
        // already sees autoplay off.
        app.client.prefs.edit().putBoolean("autoplay", false).commit();
        app.clickText("Assistir");
        playing("3011");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2700));
        // State 4 with the same item still current shows that nothing moved on to the next
        // episode.
        assertEquals(4, player().getPlaybackState());
        assertEquals("3011", app.activity.currentItem.id);
        assertTrue(app.activity.channelOverlay.controls.isShown());
    }

    @Test
    public void watchedProgressShowsOnTheEpisodeRowAndContinue() {
        row("Vila Serena S01E01").performClick();
        playing("3011");
        // 900 s of a 2700 s episode is one third.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(900));
        app.press(KeyEvent.KEYCODE_BACK);
        assertEquals("series", app.activity.screenName);
        ProgressBar bar = progressOf(row("Vila Serena S01E01"));
        assertEquals(View.VISIBLE, bar.getVisibility());
        // One third shows as 333, which matches a bar scaled to 1000.
        assertEquals(333, bar.getProgress());
        assertTrue(app.withText("Continuar").isEnabled());
    }

    /**
     * Depth-first search in child order; returns the first ProgressBar found, or null if the tree
     * has none.
     */
    static ProgressBar progressOf(View view) {
        if (view instanceof ProgressBar) {
            return (ProgressBar) view;
        }
        // The instanceof test in the loop condition lets leaf views end the loop without a cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ProgressBar found = progressOf(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
