/*
 * Drives the TV home screen under Robolectric through AppDriver, which starts the app at home, and
 * before each test waits until the banner's featured list is filled. Tests act by key presses,
 * clicks and jumps of the main looper's clock. They then check the activity's screenName, the tag
 * of the focused view, the shown texts and stored state. The helpers read focus from the window's
 * decor view, card titles from a row's laid-out children, and search results from ListEntryAdapter
 * lists in the activity's content layout.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandInServers;

/** The home screen, from the app's start with a stored M3U list of the stand-in IPTV server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class HomeScreenTest {
    /**
     * Set anew before each test; home is the home screen held by the driver's activity.
     */
    AppDriver app;
    HomeScreen home;

    /**
     * Tests that call featuredItems.get(selectedIndex) rely on this wait, since on an empty list
     * that get would throw.
     */
    @Before
    public void startAtHome() throws Exception {
        app = AppDriver.atHome();
        home = app.activity.homeScreen;
        // The banner shows the newest titles once the catalogue is ranked.
        app.waitFor(() -> !home.featuredItems.isEmpty());
    }

    /**
     * Each idleFor of 10 seconds runs the main-looper work due in that span, one tick here. Trace:
     * the account says Banned, so the status reads BANNED. With the servers stopped and
     * offlineFallback off, the screen stays home. With offlineFallback on, the next tick shows
     * disabled.
     */
    @Test
    public void theTickRefreshesTheStatusAndChecksTheAccountEvery10Seconds() throws Exception {
        app.client.account = new JSONObject().put("status", "Banned");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("BANNED", home.subscriptionView.getText().toString());
        // The panel refuses the activation: ignored, as is a panel out of reach while offline fallback is off.
        app.waitFor(() -> app.client.prefs.contains("remote_token") && !app.activity.busy);
        StandInServers.stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        app.waitFor(() -> !app.activity.busy);
        assertEquals("home", app.activity.screenName);
        app.client.offlineFallback = true;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        app.waitFor(() -> app.activity.screenName.equals("disabled"));
    }

    /**
     * Every menu label must be shown, and the banner title must match the featured item at
     * selectedIndex. The series row lays out one card, the recent row at least these three, and an
     * empty row shows its placeholder message.
     */
    @Test
    public void showsBannerMenuAndRows() {
        List<String> shown = app.texts();
        for (String entry : new String[] {"Em Destaque", "Filmes", "S\u00e9ries", "Ao vivo", "Buscar", "Hist\u00f3rico",
                "Favoritos", "Configura\u00e7\u00f5es"}) {
            assertTrue(entry, shown.contains(entry));
        }
        StreamItem featured = home.featuredItems.get(home.selectedIndex);
        assertEquals(featured.title, ((TextView) app.find("home-banner-title")).getText().toString());
        assertTrue(app.find("home-watch").isShown());
        assertEquals(List.of("Vila Serena"), cards("home-series"));
        assertTrue(cards("home-recent").containsAll(List.of("Resgate no Porto", "F\u00e9rias em Fam\u00edlia", "Vila Serena")));
        assertTrue(shown.contains("Nenhum conte\u00fado dispon\u00edvel nesta sele\u00e7\u00e3o."));
    }

    /**
     * Traces the focus path. Left from the featured nav entry enters the side menu at its first
     * entry, and right returns to that nav entry. Down then steps through the watch button and the
     * service, theme and series rows, landing on the first card of each.
     */
    @Test
    public void dpadMovesBetweenMenuAndRows() {
        assertEquals("home-nav-featured", focusedTag());
        app.press(KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals("home-side-0", focusedTag());
        app.press(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("home-side-1", focusedTag());
        app.press(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("home-nav-featured", focusedTag());
        app.press(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("home-watch", focusedTag());
        app.press(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("home-service-0", focusedTag());
        app.press(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("home-theme-0", focusedTag());
        app.press(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("home-series-0", focusedTag());
        // The kids row is empty: down goes on to the recent row, and up comes back.
        app.press(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("home-recent-0", focusedTag());
        app.press(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("home-series-0", focusedTag());
        app.press(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("home-theme-0", focusedTag());
    }

    /**
     * Right moves to the movies nav entry and center opens it. Back returns home with focus on
     * that entry. Side entries 0 and 2 open live and history.
     */
    @Test
    public void menuEntriesOpenTheirScreensAndBackReturnsHome() {
        app.press(KeyEvent.KEYCODE_DPAD_RIGHT);
        app.press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("movie", app.activity.screenName);
        back();
        assertEquals("home", app.activity.screenName);
        assertEquals("home-nav-movies", focusedTag());
        app.click("home-side-0");
        assertEquals("live", app.activity.screenName);
        back();
        app.click("home-side-2");
        assertEquals("history", app.activity.screenName);
        back();
        assertEquals("home", app.activity.screenName);
    }

    /**
     * Side entry 1 opens search with focus on its text field. The filter clicked before typing
     * decides which catalogue the typed text narrows.
     */
    @Test
    public void searchFindsWhatIsTyped() {
        app.click("home-side-1");
        assertEquals("search", app.activity.screenName);
        TextView field = (TextView) focused();
        app.clickText("FILMES");
        type(field, "porto");
        // The filter's first listing holds every movie; the typed text narrows it.
        app.waitFor(() -> results().equals(List.of("Resgate no Porto")) && app.texts().contains("Resgate no Porto"));
        app.clickText("S\u00c9RIES");
        type(field, "serena");
        app.waitFor(() -> results().equals(List.of("Vila Serena")) && app.texts().contains("Vila Serena"));
    }

    /**
     * The banner's add button stores the featured item as a favourite under the session key, and
     * its description then offers removal. Side entry 3 opens favourites, where the tab is picked
     * by the item's type.
     */
    @Test
    public void favouriteFromTheBannerIsListedInFavourites() {
        StreamItem featured = home.featuredItems.get(home.selectedIndex);
        app.click("home-add-list");
        app.waitFor(() -> app.client.db.isFavorite(featured, app.client.sessionKey));
        app.waitFor(() -> app.find("home-add-list").getContentDescription().toString().startsWith("Remover da Minha Lista"));
        app.click("home-side-3");
        app.clickText(featured.type.equals("movie") ? "Filmes" : "S\u00e9ries");
        app.waitFor(() -> app.texts().contains(featured.title));
    }

    /** Types text into field: the search runs once the typing has paused (180 ms). */
    void type(TextView field, String text) {
        field.setText(text);
        // 200 ms of looper time passes the 180 ms pause, so the delayed search has run before the
        // caller checks results.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** The titles that the search screen's results list holds. */
    List<String> results() {
        List<String> titles = new ArrayList<>();
        // Only direct children of contentLayout are looked at; each adapter item is cast to
        // ListEntry and its item's title kept.
        for (int i = 0; i < app.activity.contentLayout.getChildCount(); i++) {
            View child = app.activity.contentLayout.getChildAt(i);
            if (child instanceof RecyclerView && ((RecyclerView) child).getAdapter() instanceof ListEntryAdapter) {
                for (Object entry : ((ListEntryAdapter) ((RecyclerView) child).getAdapter()).items) {
                    titles.add(((ListEntry) entry).item.title);
                }
            }
        }
        return titles;
    }

    /**
     * Reads the content description of each attached card, so only cards the RecyclerView has laid
     * out count, not every adapter item.
     */
    List<String> cards(String rowTag) {
        RecyclerView row = (RecyclerView) app.find(rowTag);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            titles.add(row.getChildAt(i).getContentDescription().toString());
        }
        return titles;
    }

    View focused() {
        return app.activity.getWindow().getDecorView().findFocus();
    }

    String focusedTag() {
        View focused = focused();
        // No focus gives null, while a focused view without a tag gives the text "null".
        return focused == null ? null : String.valueOf(focused.getTag());
    }

    void back() {
        app.press(KeyEvent.KEYCODE_BACK);
    }
}
