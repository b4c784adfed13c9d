package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.streamplayplus.tv.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.AndroidKeyStoreProvider;
import standin.StandInServers;

/** MainActivity's screens: the history of what was watched, and back to the previous screen as it was. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class NavigationTest {
    MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A TV has no touch mode: focus follows the D-pad.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        // The start runs in the background: it ends on the login screen before home is shown.
        for (long end = System.currentTimeMillis() + 10000; activity.screenName.equals("splash") && System.currentTimeMillis() < end; ) {
            idle();
        }
        activity.showHome();
        idle();
    }

    @Test
    public void backReturnsToThePreviousScreenWithItsFocus() {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new Rows(40));
        activity.rootLayout.addView(list, new FrameLayout.LayoutParams(-1, -1));
        idle();
        list.scrollToPosition(25);
        idle();
        list.getLayoutManager().findViewByPosition(25).requestFocus();
        FrameLayout home = activity.rootLayout;
        int[] runs = new int[2];
        activity.onLeaveAction = () -> runs[0]++;
        activity.onEnterAction = () -> runs[1]++;

        activity.showHistory();
        idle();
        assertEquals("history", activity.screenName);
        assertEquals(1, runs[0]);
        assertEquals(0, runs[1]);
        assertTrue(texts(activity.rootLayout).contains("HIST\u00d3RICO"));

        back();
        assertEquals("home", activity.screenName);
        assertSame(home, activity.rootLayout);
        assertTrue(texts(home).contains("Em Destaque"));
        View focused = home.findFocus();
        assertEquals(25, list.getChildAdapterPosition(list.findContainingItemView(focused)));
        assertEquals(1, runs[1]);

        back();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void historyListsWhatThisSessionWatched() throws Exception {
        StandInServers.start();
        AndroidKeyStoreProvider.install();
        activity.showHistory();
        idle();
        assertTrue(texts(activity.rootLayout).contains("Nenhum item no hist\u00f3rico."));
        back();

        IptvClient client = activity.appServices;
        client.loadM3u("http://localhost:8088/list.m3u", false);
        StreamItem movie = client.itemsByKind.get("movie").get(0);
        StreamItem series = client.itemsByKind.get("series").get(0);
        client.db.saveHistory(client.sessionKey, movie, 60000L, 600000L);
        client.db.saveHistory("another-session", series, 60000L, 600000L);
        client.db.saveHistory(client.sessionKey, series, 0L, 0L);
        activity.showHistory();
        idle();
        List<String> shown = texts(activity.rootLayout);
        assertFalse(shown.contains("Nenhum item no hist\u00f3rico."));
        assertEquals(2, shown.size() - shown.indexOf("HIST\u00d3RICO") - 1);
        assertTrue(shown.indexOf(series.title) < shown.indexOf(movie.title));
        assertTrue(activity.rootLayout.findFocus() instanceof TextView);
    }

    void back() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Focusable rows, as a screen's list has them. */
    static final class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final int count;

        Rows(int count) {
            this.count = count;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            TextView row = new TextView(parent.getContext());
            row.setFocusable(true);
            row.setLayoutParams(new RecyclerView.LayoutParams(-1, 60));
            return new RecyclerView.ViewHolder(row) {};
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText("Linha " + position);
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }
}
