/*
 * Tests the sports screen opened from the home screen, using the feeds the local servers provide.
 * open navigates there and waits for the status line and for the lists' diffs to land. status,
 * screen and rows read the screen's state through the activity's onLeaveAction and through the
 * content descriptions of the rows on screen. The tests cover the featured game, the league and
 * game lists and their filters, choosing a channel, a failed feed, and the parsing and matching
 * rules in SportsRules.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The sports screen, from the home screen's "ESPORTES", on the stand-in feeds (data/sports.json). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SportsTest {
    AppDriver app;

    @Before
    public void openSports() throws Exception {
        app = AppDriver.atHome();
    }

    @After
    public void restoreFeeds() {
        // The host override map is static, so the feed host is pointed back at the local feed port
        // after every test; one test moves it to port 9.
        HttpClient.hostOverrides.put("feed-upcoming.example", "http://localhost:" + standin.StandInServers.FEED_PORT);
    }

    void open() {
        app.click("home-header-sports");
        assertEquals("sports", app.activity.screenName);
        // Waits for either outcome, a refreshed status or a failure status, so open still returns
        // when a feed fails.
        app.waitFor(() -> status().contains("atualizado") || status().startsWith("Não foi"));
        // The lists' diffs land after the status line: wait for the feeds' three leagues and their games.
        app.waitFor(() -> rows("sports-leagues").size() == 3 && !rows("sports-games").isEmpty());
    }

    String status() {
        return ((SportsScreen) screen()).statusText.getText().toString();
    }

    Object screen() {
        // The screen object is reached through the activity's leave action, cast to
        // SportsScreenAction.
        return ((SportsScreenAction) app.activity.onLeaveAction).screen;
    }

    /**
     * Reads only the rows that are laid out as children now, not every item in the adapter; a row
     * with no content description reads "null".
     */
    List<String> rows(String tag) {
        RecyclerView list = (RecyclerView) app.find(tag);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.add(String.valueOf(list.getChildAt(i).getContentDescription()));
        }
        return shown;
    }

    @Test
    public void loadsTheFeedsWithTheFeaturedGameAndTheLeagues() {
        open();
        // Today's live game leads; the live filter lists it alone.
        assertTrue(app.texts().contains("Flamengo x Palmeiras"));
        assertTrue(app.find("sports-featured").isShown());
        // The featured card's texts fit it, down to its last one.
        TextView state = ((FeaturedView) app.find("sports-featured")).stateText;
        // A layout exactly as tall as its view means the last line of the state text is not cut
        // off.
        assertEquals(state.getLayout().getHeight(), state.getHeight());
        assertTrue(status(), status().startsWith("1 jogos · atualizado"));
        // Tomorrow's games come first; today's replace them by id.
        assertEquals(List.of("Libertadores", "Brasileirão Série A", "Copa do Brasil"), rows("sports-leagues"));
        RecyclerView leagues = (RecyclerView) app.find("sports-leagues");
        // Waits for the first league row's icon, its first child, to receive a drawable.
        app.waitFor(() -> ((ImageView) ((android.view.ViewGroup) leagues.getChildAt(0)).getChildAt(0)).getDrawable() != null);
        app.click("sports-filter-upcoming");
        // The upcoming filter shows two games, with Grêmio x Bahia first.
        app.waitFor(() -> rows("sports-games").size() == 2);
        assertTrue(rows("sports-games").get(0).startsWith("Grêmio x Bahia"));
    }

    @Test
    public void theLeaguesListShowsOnlyWhatChangedAndTheLastOfQuickUpdates() {
        open();
        LeagueAdapter leagues = ((SportsScreen) screen()).leaguesAdapter;
        // A copy of the three leagues on screen, taken before the two quick submissions.
        List<Object> shown = new ArrayList<>(leagues.loader.readOnlyList);
        List<String> events = new ArrayList<>();
        leagues.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int start, int count) {
                events.add("-" + start + "," + count);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                events.add("+" + start + "," + count);
            }
        });
        boolean[] first = {false};
        boolean[] last = {false};
        // Two lists are submitted back to back: leagues 1 and 2, then leagues 0 and 2.
        leagues.loader.submitList(new ArrayList<>(shown.subList(1, 3)), () -> first[0] = true);
        leagues.loader.submitList(new ArrayList<>(List.of(shown.get(0), shown.get(2))), () -> last[0] = true);
        app.waitFor(() -> last[0]);
        // The first submission's callback never runs, because the second list replaces it before
        // it is applied.
        assertFalse(first[0]);
        // Only the change from [0, 1, 2] to [0, 2] is sent: one item removed at position 1, with
        // no insert.
        assertEquals(List.of("-1,1"), events);
        assertEquals(List.of("Libertadores", "Copa do Brasil"), rows("sports-leagues"));
    }

    @Test
    public void filtersTheGamesByLeague() {
        open();
        List<String> before = rows("sports-games");
        app.clickText("Copa do Brasil");
        // Picking a league puts its name, upper-cased, in the label above the games.
        assertEquals("COPA DO BRASIL", ((SportsScreen) screen()).liveLabel.getText().toString());
        // Waits until the list differs from before and holds one game, since the new list lands
        // after the click.
        app.waitFor(() -> !rows("sports-games").equals(before) && rows("sports-games").size() == 1);
        assertTrue(rows("sports-games").get(0).startsWith("Grêmio x Bahia"));
    }

    @Test
    public void listsTheChannelsOfAGameAndPlaysTheOneChosen() {
        open();
        app.click("sports-featured");
        assertTrue(app.texts().containsAll(List.of("Esporte Total", "Canal Premium Esportes")));
        app.click("sports-channel-Canal Premium Esportes");
        // A channel that the user's list does not contain gets a message instead of playback.
        assertTrue(app.texts().contains("Canal não disponível na sua lista."));
        app.click("sports-channel-Esporte Total");
        app.waitFor(() -> app.activity.currentItem != null);
        assertEquals("Esporte Total", app.activity.currentItem.title);
    }

    @Test
    public void keepsTheGamesItHasWhenTomorrowsFeedFails() {
        open();
        // Port 9 makes the next fetch of tomorrow's feed fail.
        HttpClient.hostOverrides.put("feed-upcoming.example", "http://localhost:9");
        app.click("sports-refresh");
        app.waitFor(() -> status().startsWith("Não foi"));
        assertEquals("Não foi possível atualizar os jogos de amanhã.", status());
        assertEquals("Tentar novamente", ((SportsScreen) screen()).refreshButton.getText().toString());
        // After the failure, the games and leagues loaded before stay on screen.
        assertTrue(app.texts().contains("Flamengo x Palmeiras"));
        assertTrue(rows("sports-leagues").contains("Libertadores"));
    }

    @Test
    public void readsAGamesStateFromItsStartAndMatchesChannelNames() throws Exception {
        // 20:00 in the default time zone, the same zone the feed's start times are read in.
        long now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.US).parse("2024-06-01 20:00").getTime();
        String game = "{\"id\": \"%s\", \"league\": \"L\", \"home\": \"A\", \"away\": \"B\", \"start\": \"%s\", \"score\": \"1 x 0\"}";
        List<GameEntry> games = SportsRules.parseFeed("{\"games\": [" + String.format(game, "later", "2024-06-01 20:30") + ","
                + String.format(game, "now", "2024-06-01 18:01") + "," + String.format(game, "over", "2024-06-01 18:00") + "]}", now);
        // At 20:00, a 20:30 start gives 2, 18:01 (119 minutes earlier) gives 1, and 18:00 (120
        // minutes) gives 3.
        assertEquals(List.of(2, 1, 3), List.of(games.get(0).status, games.get(1).status, games.get(2).status));
        // An upcoming game has no score yet.
        assertEquals(List.of(false, true, true), List.of(games.get(0).hasScore, games.get(1).hasScore, games.get(2).hasScore));
        // A start that is not a date makes the whole feed fail with a JSONException.
        assertThrows(org.json.JSONException.class, () -> SportsRules.parseFeed("{\"games\": [" + String.format(game, "x", "hoje") + "]}", now));
        StreamItem exact = new StreamItem("live", new org.json.JSONObject().put("stream_id", "1").put("name", "SporTV 2"));
        StreamItem variant = new StreamItem("live", new org.json.JSONObject().put("stream_id", "2").put("name", "SPORTV 2 FHD"));
        // Case and the trailing "FHD" do not change the lookup key, so "Sportv 2" and "SPORTV 2
        // FHD" match.
        assertEquals(SportsRules.lookupKey("Sportv 2"), SportsRules.lookupKey(variant.title));
        String primary = SportsRules.primaryName("SporTV 2"), secondary = SportsRules.secondaryName("SporTV 2");
        // The channel named exactly as given scores below the variant name.
        assertTrue(SportsRules.matchScore(exact, primary, secondary) < SportsRules.matchScore(variant, primary, secondary));
    }
}
