/*
 * Drives CallbackAdapter.searchVideos directly, with no screen, through its three outcomes. With
 * youtube_api_key in the config it returns a parsed list from the API, or throws an IOException
 * carrying the API's error text. With no key it decodes a results page. A rate-limited page stores
 * a retry time, and later calls fail before any request is made. start() resets the config and
 * CallbackAdapter's static limit fields before each test, because those outlive any one test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.streamplayplus.tv.UltraApp;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AndroidKeyStoreProvider;
import standin.StandInServers;
import standin.VideoSearchServer;

/** The videos screen's search (CallbackAdapter kind 0 on the client) against the stand-in search. */
@RunWith(RobolectricTestRunner.class)
public class VideoSearchTest {
    IptvClient client;
    CallbackAdapter search;

    @Before
    public void start() throws Exception {
        StandInServers.start();
        // Installed again for each test so that the provider is registered for the classes of this
        // test's Robolectric sandbox.
        AndroidKeyStoreProvider.install();
        client = ((UltraApp) RuntimeEnvironment.getApplication()).client;
        // An empty config has no youtube_api_key, so a search takes the keyless page path unless
        // the test puts a key in.
        client.config = new JSONObject();
        // These fields are static and outlive each test, so they are zeroed here; otherwise one
        // test's rate limit would block searches in the next.
        CallbackAdapter.rateLimitUntil = 0;
        CallbackAdapter.lastRequestTime = 0;
        VideoSearchServer.pagesPerMinute = 20;
        search = new CallbackAdapter(client, 0);
    }

    @Test
    public void withAKeyTheApiFindsVideosWithDurationsAndViews() throws Exception {
        client.config.put("youtube_api_key", "chave-videos-demo");
        ArrayList<VideoItem> found = search.searchVideos("futebol");
        assertEquals(2, found.size());
        VideoItem first = found.get(0);
        assertEquals("nT8kQ2wLp0a", first.id);
        assertEquals("Gols da rodada: os melhores lances", first.title);
        assertEquals("Canal Futebol Total", first.channel);
        // Durations are written as minutes:seconds, with hours in front when there are any:
        // 1:02:03 below is 1 h 2 min 3 s, and 0:45 is 45 s.
        assertEquals("12:34", first.duration);
        assertEquals(154320L, first.views);
        assertTrue(first.thumbnail.endsWith("/vi/nT8kQ2wLp0a/hqdefault.jpg"));
        assertEquals("0:45", found.get(1).duration);
        assertEquals("1:02:03", ((VideoItem) search.searchVideos("amazonia").get(0)).duration);
    }

    @Test
    public void aKeyTheApiRefusesFailsWithItsMessage() throws Exception {
        client.config.put("youtube_api_key", "chave-falsa");
        IOException refused = assertThrows(IOException.class, () -> search.searchVideos("futebol"));
        // The exception carries the API's own error text, not a generic message, so callers can
        // show it as it stands.
        assertEquals("API key not valid. Please pass a valid API key.", refused.getMessage());
        client.config.put("youtube_api_key", "chave-sem-cota");
        IOException quota = assertThrows(IOException.class, () -> search.searchVideos("futebol"));
        assertTrue(quota.getMessage().contains("exceeded your quota"));
    }

    @Test
    public void withoutAKeyTheResultsPageIsReadAndDecoded() throws Exception {
        ArrayList<VideoItem> found = search.searchVideos("violão");
        assertEquals(1, found.size());
        VideoItem video = found.get(0);
        assertEquals("Zk9_Tq1Ws5u", video.id);
        assertEquals("Aula de violão para iniciantes", video.title);
        assertEquals("Música Fácil", video.channel);
        assertEquals("20:00", video.duration);
        // The page gives views only as display text, which is kept as it stands in viewText, not
        // in the numeric views field.
        assertEquals("77003 visualizações", video.viewText);
        assertTrue(video.thumbnail.endsWith("/vi/Zk9_Tq1Ws5u/hqdefault.jpg"));
    }

    @Test
    public void aRateLimitedPageStopsSearchesUntilTheRetryTime() throws Exception {
        VideoSearchServer.pagesPerMinute = 0;
        long before = System.currentTimeMillis();
        assertThrows(RateLimitedException.class, () -> search.searchVideos("futebol"));
        // Retry-After 60 is raised to the 120 s floor and kept across restarts in the preferences.
        long retryAt = client.prefs.getLong("videos_retry_at", 0);
        assertTrue(retryAt >= before + 120000L && retryAt <= System.currentTimeMillis() + 120000L);
        assertEquals(retryAt, search.getRetryAt());
        int pages = VideoSearchServer.requests.get("results");
        VideoSearchServer.pagesPerMinute = 20;
        // With the server's quota back and the static limit cleared, the search still fails and
        // makes no page request, so the block comes from the stored retry time.
        CallbackAdapter.rateLimitUntil = 0;
        assertThrows(RateLimitedException.class, () -> search.searchVideos("futebol"));
        assertEquals(pages, (int) VideoSearchServer.requests.get("results"));
    }
}
