/*
 * Drives the videos screen as a user would, through AppDriver on a landscape TV configuration. The
 * tests load rows of cards and page more in with the D-pad. They play a video in the WebView
 * player, toggle full screen and leave it with Back, and serve a repeated search from the feed
 * cache. They also retry a row whose search failed and show the message of a refused search. The
 * helpers open the screen, read a row's titles and submit a search. restoreLimit undoes the static
 * limit and host changes after every test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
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

import standin.VideoSearchServer;

/** The videos screen, from the home screen's "Meu Conteúdo", on the stand-in video search (data/videos.json). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class VideosTest {
    /**
     * Rows are tagged "videos-list-" plus the row's name; the search results row uses the same
     * prefix followed by the quoted query.
     */
    static final String SPORTS_ROW = "videos-list-Esportes";
    AppDriver app;

    @Before
    public void start() throws Exception {
        app = AppDriver.atHome();
    }

    /**
     * Also called mid-test by okOnAFailedRowSearchesItAgain. The limit fields and the host
     * override map are static, so anything a test changed would otherwise carry into the next
     * test.
     */
    @After
    public void restoreLimit() {
        VideoSearchServer.pagesPerMinute = 20;
        CallbackAdapter.rateLimitUntil = 0;
        HttpClient.hostOverrides.put("m.youtube.com", "http://localhost:" + VideoSearchServer.PORT);
    }

    void open() {
        app.click("home-nav-content");
        app.clickText("Vídeos");
        assertEquals("videos", app.activity.screenName);
    }

    /**
     * Reads titles from the adapter's items rather than from laid-out views, so cards that are
     * scrolled off screen still count.
     */
    List<String> cards(String tag) {
        RecyclerView row = (RecyclerView) app.find(tag);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < row.getAdapter().getItemCount(); i++) {
            titles.add(((VideoItem) ((VideoRowAdapter) row.getAdapter()).items.get(i)).title);
        }
        return titles;
    }

    void search(String text) {
        EditText field = (EditText) app.find("videos-search");
        field.setText(text);
        // Fires the keyboard's search action on the field, as the on-screen keyboard's search key
        // would.
        field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        AppDriver.idle();
    }

    @Test
    public void showsRowsOfCardsThatPageInAsTheyScroll() throws Exception {
        // With the panel's API key the rows come from the search API.
        app.client.config = new org.json.JSONObject().put("youtube_api_key", "chave-videos-demo");
        open();
        // Waits until the row exists and holds cards before counting them.
        app.waitFor(() -> app.find(SPORTS_ROW) != null && ((RecyclerView) app.find(SPORTS_ROW)).getAdapter().getItemCount() > 0);
        RecyclerView row = (RecyclerView) app.find(SPORTS_ROW);
        assertEquals(10, row.getAdapter().getItemCount());
        assertTrue(cards(SPORTS_ROW).contains("Vôlei: melhores momentos da semana"));
        // Right from the last card shown pages the next ones in.
        VideoRow videoRow = ((VideoRowAdapter) row.getAdapter()).config;
        // Index 9 is the last of the ten cards. The key is pressed only after focus lands in the
        // row, because D-pad keys go to the focused view.
        videoRow.focusItem(9);
        app.waitFor(() -> row.findFocus() != null);
        app.press(KeyEvent.KEYCODE_DPAD_RIGHT);
        // The next page adds two cards to the row: 10 + 2 = 12.
        assertEquals(12, row.getAdapter().getItemCount());
        assertTrue(cards("videos-list-Notícias").contains("Jornal de hoje: as notícias do Brasil"));
    }

    @Test
    public void playsAVideoInTheEmbeddedPlayerFullScreen() {
        open();
        search("amazonia");
        // Cards are tagged "video-card-" plus the video id.
        app.waitFor(() -> app.find("video-card-Qm-7dLk2Ps4") != null);
        app.click("video-card-Qm-7dLk2Ps4");
        assertEquals("videos-player", app.activity.screenName);
        assertEquals("Documentário: a Amazônia vista do céu", ((TextView) app.find("videos-player-title")).getText().toString());
        View player = app.find("videos-web-player");
        // Reads the HTML that the player passed to loadDataWithBaseURL, through Robolectric's
        // WebView shadow.
        String page = shadowOf((android.webkit.WebView) player).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("https://www.youtube.com/embed/Qm-7dLk2Ps4?"));
        // The played id is stored at the front of the watch history string.
        assertTrue(app.client.prefs.getString("youtube_history", "").startsWith("Qm-7dLk2Ps4"));
        app.click("videos-fullscreen");
        // Full screen hides the content layout and stretches the preview to the root layout's
        // width.
        assertEquals(View.GONE, app.activity.contentLayout.getVisibility());
        assertEquals(app.activity.rootLayout.getWidth(), app.find("videos-preview").getWidth());
        // Back on the player leaves full screen, not the page (the host's WebView takes no focus: the key goes to it).
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AppDriver.idle();
        assertEquals(View.VISIBLE, app.activity.contentLayout.getVisibility());
        assertEquals("videos-player", app.activity.screenName);
    }

    @Test
    public void keepsItsFeedCache() {
        open();
        search("violao");
        app.waitFor(() -> app.texts().contains("Aula de violão para iniciantes"));
        assertEquals("Resultados reais da busca no YouTube", ((TextView) app.find("videos-status")).getText().toString());
        // The cache key is "public:" plus the query as typed, without the accent. 86400000 ms is a
        // 24-hour maximum age.
        ArrayList cached = FeedCache.loadFeed("public:violao", app.client.prefs, 86400000L);
        assertNotNull(cached);
        assertEquals("Zk9_Tq1Ws5u", ((VideoItem) cached.get(0)).id);
        int pages = VideoSearchServer.requests.getOrDefault("results", 0);
        search("violao");
        app.waitFor(() -> app.texts().contains("Aula de violão para iniciantes"));
        // The repeated search makes no new page request, so its cards came from the cache.
        assertEquals(pages, (int) VideoSearchServer.requests.getOrDefault("results", 0));
    }

    @Test
    public void okOnAFailedRowSearchesItAgain() {
        // Points the page host at localhost port 9 so that the row's search fails.
        HttpClient.hostOverrides.put("m.youtube.com", "http://localhost:9");
        open();
        search("futebol feminino");
        app.waitFor(() -> app.texts().contains("Não foi possível carregar. OK para tentar novamente."));
        restoreLimit();
        // Clicking the row's state view, the OK that the message names, runs the row's search
        // again.
        app.click("videos-row-state");
        app.waitFor(() -> app.texts().contains("Futebol feminino: final do campeonato"));
    }

    @Test
    public void showsTheErrorWhenTheSearchIsRefused() {
        VideoSearchServer.pagesPerMinute = 0;
        open();
        search("documentario floresta");
        // The row shows the search's own message in place of its cards.
        app.waitFor(() -> app.texts().stream().anyMatch(text -> text.startsWith("A busca de vídeos")));
        // The row's tag holds the query in curly quotes; the row keeps no cards after the refusal.
        assertTrue(((RecyclerView) app.find("videos-list-Resultados para “documentario floresta”")).getAdapter().getItemCount() == 0);
    }
}
