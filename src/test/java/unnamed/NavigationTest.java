/*
 * Drives MainActivity through AppDriver on a television-sized landscape screen, moving from home
 * to history and back with the back key. One test checks that going back reuses the same root
 * layout and reactivates home. It also checks that focus returns to the same row item and that a
 * second back finishes the activity. The other test saves history rows under two session keys and
 * checks that only the current session's rows are listed.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** MainActivity's screens: the history of what was watched, and back to the previous screen as it was. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class NavigationTest {
    AppDriver app;

    @Before
    public void start() throws Exception {
        app = AppDriver.atHome();
    }

    @Test
    public void backReturnsToThePreviousScreenWithItsFocus() {
        HomeScreen home = app.activity.homeScreen;
        // The recent row fills in after the screen starts, so the test waits for item 2's view
        // before focusing it.
        app.waitFor(() -> app.find("home-recent-2") != null);
        app.find("home-recent-2").requestFocus();
        FrameLayout root = app.activity.rootLayout;

        app.activity.showHistory();
        AppDriver.idle();
        assertEquals("history", app.activity.screenName);
        assertFalse(home.active);
        assertTrue(app.texts().contains("HIST\u00d3RICO"));

        app.press(KeyEvent.KEYCODE_BACK);
        assertEquals("home", app.activity.screenName);
        assertSame(root, app.activity.rootLayout);
        assertTrue(home.active);
        RecyclerView recent = (RecyclerView) app.find("home-recent");
        // The focused view after returning lies inside the recent list's item at adapter position
        // 2, the one focused before leaving.
        assertEquals(2, recent.getChildAdapterPosition(recent.findContainingItemView(root.findFocus())));

        app.press(KeyEvent.KEYCODE_BACK);
        assertTrue(app.activity.isFinishing());
    }

    @Test
    public void historyListsWhatThisSessionWatched() {
        app.activity.showHistory();
        AppDriver.idle();
        assertTrue(app.texts().contains("Nenhum item no hist\u00f3rico."));
        app.press(KeyEvent.KEYCODE_BACK);

        IptvClient client = app.client;
        StreamItem movie = client.itemsByKind.get("movie").get(0);
        StreamItem series = client.itemsByKind.get("series").get(0);
        client.db.saveHistory(client.sessionKey, movie, 60000L, 600000L);
        client.db.saveHistory("another-session", series, 60000L, 600000L);
        // A row with zero position and duration still counts. The row saved under another session
        // key does not, so exactly two texts follow the heading.
        client.db.saveHistory(client.sessionKey, series, 0L, 0L);
        app.activity.showHistory();
        AppDriver.idle();
        List<String> shown = app.texts();
        assertFalse(shown.contains("Nenhum item no hist\u00f3rico."));
        assertEquals(2, shown.size() - shown.indexOf("HIST\u00d3RICO") - 1);
        // The series, saved after the movie, is listed above it.
        assertTrue(shown.indexOf(series.title) < shown.indexOf(movie.title));
        assertTrue(app.activity.rootLayout.findFocus() instanceof TextView);
    }
}
