/*
 * Drives the app past its login through AppDriver on a landscape device that reports a
 * touchscreen, with a CastReceiver that records what is sent to it. One test casts a live channel
 * and works the remote dialog's buttons, checking the receiver's and the session's states after
 * each press. The other arms casting on a series detail screen and checks that the episode opened
 * next goes to the receiver, not to the local player.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.tx.cast.CastTest;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.CastReceiver;

/** Casting as the app offers it on a device that isn't a TV: from the live TV screen and from a series' detail screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class CastingTest {
    AppDriver d;
    CastReceiver tv;

    @Before
    public void start() throws Exception {
        d = AppDriver.behindLogin();
        // The qualifiers leave out "television" and the touchscreen feature is reported, so the
        // app takes its non-TV path for casting.
        shadowOf(d.activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN, true);
        tv = new CastReceiver();
    }

    @After
    public void switchOff() throws Exception {
        // Each test starts its own receiver in start(), so each one is closed here.
        tv.close();
    }

    @Test
    public void theLiveScreenCastsTheChosenChannel() throws Exception {
        d.click("home-side-0");
        d.waitFor(() -> d.find("101") != null);
        // Casting with no channel chosen only shows this toast and opens no device picker.
        d.clickText("Transmitir");
        assertEquals("Escolha um canal primeiro.", ShadowToast.getTextOfLatestToast());

        d.click("101");
        d.clickText("Transmitir");
        // chooseTv picks the receiver by the port it listens on.
        CastTest.chooseTv(d.activity, tv.port());
        d.waitFor(() -> CastTest.titled("Transmitindo na TV") != null);
        // The content id is an HLS playlist path built from the account and channel 101, sent with
        // stream type LIVE and the channel's name as title.
        assertEquals("http://localhost:8088/live/cliente/senha123/101.m3u8", tv.contentId);
        assertEquals("LIVE", tv.streamType);
        assertEquals("application/x-mpegURL", tv.contentType);
        assertEquals("Canal Not\u00edcias 24h", tv.title);
        assertEquals("PLAYING", tv.playerState);

        // The remote: pause, play again, stop.
        CastTest.titled("Transmitindo na TV").getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // The neutral button toggles pause and play, so the wait covers both the receiver and the
        // local session reaching PAUSED before the next press.
        d.waitFor(() -> "PAUSED".equals(tv.playerState) && "PAUSED".equals(CastTest.sessionState()));
        // Advancing the main looper's clock 400 ms lets delayed work posted after the state change
        // run before the dialog is looked up again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        CastTest.titled("Transmitindo na TV").getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        d.waitFor(() -> "PLAYING".equals(tv.playerState));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // The negative button stops casting: the receiver clears its app id, its player returns to
        // IDLE and no session state remains.
        CastTest.titled("Transmitindo na TV").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        d.waitFor(() -> tv.appId == null);
        assertEquals("IDLE", tv.playerState);
        assertNull(CastTest.sessionState());
    }

    @Test
    public void aSeriesDetailScreenCastsTheEpisodeOpenedNext() throws Exception {
        d.click("home-nav-series");
        d.click("catalog-item-301");
        d.waitFor(() -> d.withText("Vila Serena S01E02") != null);
        // On the detail screen this button only arms casting; nothing is sent until an episode is
        // clicked.
        d.clickText("TRANSMITIR");
        CastTest.chooseTv(d.activity, tv.port());
        d.clickText("Vila Serena S01E02");
        d.waitFor(() -> "PLAYING".equals(tv.playerState));
        assertEquals("http://localhost:8088/series/cliente/senha123/3012.mp4", tv.contentId);
        assertEquals("Vila Serena S01E02", tv.title);
        // No local player was made, so the episode went only to the TV.
        assertNull(d.activity.exoPlayer);
    }
}
