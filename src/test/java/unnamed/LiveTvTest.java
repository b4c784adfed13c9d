/*
 * Runs the live TV screen end to end under Robolectric in a television configuration, driving the
 * app through AppDriver clicks, key presses and waits. Each test starts behind the login check and
 * opens the live screen from the home side menu. It then reads back the visible texts, the focus,
 * the channel grid and the player the activity holds. Views are found by tag, and channel ids such
 * as 101 to 104 and category ids such as 3 serve as tags. The helpers share the driver d and the
 * screen live. Only openLive sets live, so it must run before any helper that reads it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The live TV screen, opened from home behind the login check, on the stand-in server's channels and guide. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class LiveTvTest {
    AppDriver d;
    LiveTvScreen live;

    @Before
    public void start() throws Exception {
        // A fresh driver is made for each test, already past the login check.
        d = AppDriver.behindLogin();
    }

    void openLive() {
        d.click("home-side-0");
        // Waits until the screen is live and channel 101's view exists, so the grid has loaded
        // before any test reads it.
        d.waitFor(() -> d.activity.screenName.equals("live") && d.find("101") != null);
        live = d.activity.liveGuide;
    }

    List<String> channels() {
        List<String> names = new ArrayList<>();
        // Reads the titles of the grid's child views in layout order, so only channels currently
        // bound to children appear.
        for (int i = 0; i < live.channelGrid.getChildCount(); i++) {
            names.add(((ChannelViewHolder) live.channelGrid.getChildViewHolder(live.channelGrid.getChildAt(i))).titleView.getText().toString());
        }
        return names;
    }

    StreamItem channel(String id) {
        // Looks the item up in the client's live list; a missing id fails the test with that id as
        // the message.
        for (StreamItem item : d.client.itemsByKind.get("live")) {
            if (item.id.equals(id)) {
                return item;
            }
        }
        throw new AssertionError(id);
    }

    void choose(String id) {
        d.click(id);
        // Returns only once a player exists and reports playback state 3.
        d.waitFor(() -> d.activity.exoPlayer != null && d.activity.exoPlayer.getPlaybackState() == 3);
    }

    String text(String tag) {
        return ((TextView) d.find(tag)).getText().toString();
    }

    @Test
    public void listsTheCategoriesAndTheChannelsOfTheChosenOneLeavingHiddenCategoriesOut() {
        // Hides category 2 before the screen opens, so its Esportes entry must be absent.
        d.client.prefs.edit().putStringSet("hidden_live", Collections.singleton("2")).commit();
        openLive();
        List<String> texts = d.texts();
        assertTrue(texts.containsAll(Arrays.asList("Todos", "Favoritos", "Recentes", "Not\u00edcias", "Adultos XXX")));
        assertFalse(texts.contains("Esportes"));
        // The default category lists two channels, and the header counts them.
        assertEquals(Arrays.asList("Canal Not\u00edcias 24h", "Canal Noturno"), channels());
        assertEquals("Canais (2)", live.channelsHeader.getText().toString());

        // Choosing category 3 narrows the grid to its one channel and marks the category selected.
        d.click("3");
        assertEquals(Collections.singletonList("Canal Noturno"), channels());
        assertTrue(d.find("3").isSelected());
    }

    @Test
    public void theDpadMovesThroughTheCategoriesAndTheChannels() {
        openLive();
        d.find("all").requestFocus();
        // Down moves between categories and right moves into the channel grid. Left goes back to
        // the category last focused, and right returns to the channel last focused.
        d.press(KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(d.find("fav").hasFocus());
        d.press(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(d.find("101").hasFocus());
        d.press(KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(d.find("102").hasFocus());
        d.press(KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(d.find("fav").hasFocus());
        d.press(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(d.find("102").hasFocus());
        // Two presses of up from 102 pass 101 and reach the search button.
        d.press(KeyEvent.KEYCODE_DPAD_UP);
        d.press(KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(live.searchButton.hasFocus());
    }

    @Test
    public void aChosenChannelPlaysInThePreviewAndThenFullScreen() {
        openLive();
        // The first choice plays in the preview container with the URL the client builds for the
        // channel. The panel shows the channel's name without going full screen.
        choose("101");
        assertEquals("101", d.activity.currentItem.id);
        assertEquals(d.client.streamUrl(channel("101")), ((PlayerImpl) d.activity.exoPlayer).mediaItem.uri);
        assertSame(d.find("live-preview"), d.activity.playerContainer);
        assertEquals("Canal Not\u00edcias 24h", live.noChannelText.getText().toString());
        assertFalse(d.activity.inPlayerMode);

        // Clicking the playing channel again goes full screen and hides the grid.
        d.click("101");
        assertTrue(d.activity.inPlayerMode);
        assertFalse(live.channelGrid.isShown());
        // With the controls hidden, up changes the channel.
        d.press(KeyEvent.KEYCODE_BACK);
        d.press(KeyEvent.KEYCODE_DPAD_UP);
        // Up switches to 102 and shows the channel overlay while the player stays full screen.
        d.waitFor(() -> d.activity.currentItem.id.equals("102") && ((PlayerImpl) d.activity.exoPlayer).isPlaying());
        assertTrue(d.activity.inPlayerMode);
        assertTrue(d.activity.channelOverlay.visible);
        // Back hides the controls, leaves full screen, then leaves the live screen.
        d.press(KeyEvent.KEYCODE_BACK);
        d.press(KeyEvent.KEYCODE_BACK);
        assertFalse(d.activity.inPlayerMode);
        assertTrue(live.channelGrid.isShown());
        d.press(KeyEvent.KEYCODE_BACK);
        assertEquals("home", d.activity.screenName);
    }

    @Test
    public void anAdultChannelPlaysOnlyAfterTheParentalPin() {
        openLive();
        // An adult channel asks for the parental PIN first and creates no player until the PIN is
        // confirmed.
        d.click("103");
        assertTrue(d.texts().contains("Controle parental"));
        assertEquals(null, d.activity.exoPlayer);
        ((TextView) d.find("dialog-input")).setText("0000");
        d.clickText("Confirmar");
        d.waitFor(() -> d.activity.exoPlayer != null && d.activity.currentItem.id.equals("103"));
    }

    @Test
    public void thePanelShowsTheCurrentAndTheNextProgrammeFromTheGuide() {
        openLive();
        choose("101");
        // The guide lines are filled only after playback, so the test waits on the now line before
        // checking the next one.
        d.waitFor(() -> text("live-now").equals("Agora: Jornal da Manh\u00e3"));
        assertEquals("Pr\u00f3ximo: Entrevista do Dia", text("live-next"));
        assertEquals("AO VIVO", live.liveBadge.getText().toString());

        // Switching channels must replace the panel's programme with that of the new channel.
        choose("102");
        d.waitFor(() -> text("live-now").equals("Agora: Futebol ao Vivo"));
    }

    @Test
    public void theGuideOfAChannelOpensAsAList() {
        openLive();
        choose("101");
        d.click("live-epg");
        d.waitFor(() -> d.texts().contains("EPG \u00b7 Canal Not\u00edcias 24h") && !d.texts().contains("Carregando programa\u00e7\u00e3o..."));
        List<String> programmes = new ArrayList<>();
        for (String text : d.texts()) {
            // Each programme row has a separator, and its title starts 3 characters after the
            // separator's index, which is the separator's length. The dialog's own EPG title row
            // is skipped.
            if (text.contains(" \u00b7 ") && !text.startsWith("EPG")) {
                programmes.add(text.substring(text.indexOf(" \u00b7 ") + 3));
            }
        }
        assertEquals(Arrays.asList("Jornal da Manh\u00e3", "Entrevista do Dia", "Jornal da Tarde", "Debate"), programmes);
    }

    @Test
    public void aChannelOfAnM3uListHasNoGuideAndSaysSo() {
        // Loads a channel list from an M3U file whose channels have no guide, and uses its first
        // live item.
        d.client.loadM3u("http://localhost:8088/list.m3u", true);
        d.click("home-side-0");
        String id = d.client.itemsByKind.get("live").get(0).id;
        d.waitFor(() -> d.find(id) != null);
        choose(id);
        // Waits until guide listings are set before checking the badge and the now line.
        d.waitFor(() -> d.activity.epgListings != null);
        assertEquals("SEM EPG", d.activity.liveGuide.liveBadge.getText().toString());
        assertEquals("Programa\u00e7\u00e3o indispon\u00edvel", text("live-now"));
        d.click("live-epg");
        d.waitFor(() -> d.texts().contains("EPG \u00b7 Canal Not\u00edcias 24h") && !d.texts().contains("Carregando programa\u00e7\u00e3o..."));
        // The panel's line and the dialog's message.
        assertEquals(2, Collections.frequency(d.texts(), "Programa\u00e7\u00e3o indispon\u00edvel"));
    }

    @Test
    public void aLongPressAddsOrRemovesAFavourite() {
        openLive();
        // The long-press menu offers to add a channel that is not a favourite and to remove one
        // that is.
        d.find("102").performLongClick();
        d.clickText("Adicionar favorito");
        assertTrue(d.client.db.isFavorite(channel("102"), d.client.sessionKey));
        // The favourites category then holds only that channel. After the channel is removed, the
        // category is empty and shows the loading text.
        d.click("fav");
        assertEquals(Collections.singletonList("Esporte Total"), channels());

        d.find("102").performLongClick();
        d.clickText("Remover dos favoritos");
        assertFalse(d.client.db.isFavorite(channel("102"), d.client.sessionKey));
        assertEquals(Collections.emptyList(), channels());
        assertTrue(live.loadingText.isShown());
    }

    @Test
    public void watchedChannelsShowUnderRecentesAndInTheHistory() {
        openLive();
        choose("101");
        choose("102");
        d.click("recent");
        List<String> recent = channels();
        // The list is sorted because the test does not check the order of recent channels.
        Collections.sort(recent);
        assertEquals(Arrays.asList("Canal Not\u00edcias 24h", "Esporte Total"), recent);
        d.press(KeyEvent.KEYCODE_BACK);
        // home-side-2 opens the history, which must list the same channels.
        d.click("home-side-2");
        assertTrue(d.texts().containsAll(recent));
    }

    @Test
    public void aHistoryEntryOpensOnAPressAndIsFavouredOrRemovedOnALongPress() {
        openLive();
        choose("101");
        d.press(KeyEvent.KEYCODE_BACK);
        d.click("home-side-2");
        // Pressing the first history entry plays it in the player screen, and back returns to the
        // list.
        d.click("search-result-0");
        assertEquals("player", d.activity.screenName);
        assertEquals("101", d.activity.currentItem.id);
        d.activity.onBackPressed();
        d.waitFor(() -> d.find("search-result-0") != null);
        d.find("search-result-0").performLongClick();
        d.clickText("Favoritar");
        assertTrue(d.client.db.isFavorite(channel("101"), d.client.sessionKey));
        d.find("search-result-0").performLongClick();
        // Removing the entry clears it from the screen and from the stored history of the session.
        d.clickText("Remover do hist\u00f3rico");
        d.waitFor(() -> d.find("search-result-0") == null);
        assertTrue(d.client.db.getHistory(d.client.sessionKey, null, false).isEmpty());
    }

    @Test
    public void channelUpAndDownSwitchTheChannelFullScreen() {
        openLive();
        choose("101");
        // Clicking the playing channel goes full screen, where channel up moves to 102 and shows
        // its name and programme.
        d.click("101");
        d.press(KeyEvent.KEYCODE_CHANNEL_UP);
        d.waitFor(() -> d.activity.currentItem.id.equals("102") && d.activity.exoPlayer.getPlaybackState() == 3);
        assertTrue(d.activity.inPlayerMode);
        assertEquals("Esporte Total", live.noChannelText.getText().toString());
        d.waitFor(() -> text("live-now").equals("Agora: Futebol ao Vivo"));
        d.press(KeyEvent.KEYCODE_CHANNEL_DOWN);
        d.waitFor(() -> d.activity.currentItem.id.equals("101"));
    }

    @Test
    public void aLostStreamReconnects() {
        // The stand-in server drops the first connection of this channel, then answers again.
        openLive();
        d.click("104");
        // The title view shows the reconnect message while the retry is pending.
        d.waitFor(() -> "Reconectando canal...".equals(d.activity.titleView.getText().toString()) && d.activity.titleView.isShown());
        // Advancing the main looper by one second lets the pending reconnect run. After it, the
        // player reaches state 3 and the message is hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        d.waitFor(() -> d.activity.exoPlayer.getPlaybackState() == 3);
        assertFalse(d.activity.titleView.isShown());
    }
}
