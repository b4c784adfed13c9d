package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

import com.tx.cast.CastTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.CastReceiver;

/** Casting (issue 12) as the app offers it on a device that isn't a TV: from the live TV screen and from a series' detail screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class CastingTest {
    AppDriver d;
    CastReceiver tv;

    @Before
    public void start() throws Exception {
        d = AppDriver.behindLogin();
        shadowOf(d.activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN, true);
        tv = new CastReceiver();
    }

    @After
    public void switchOff() throws Exception {
        tv.close();
    }

    @Test
    public void theLiveScreenCastsTheChosenChannel() throws Exception {
        d.click("home-side-0");
        d.waitFor(() -> d.find("101") != null);
        d.clickText("Transmitir");
        assertEquals("Escolha um canal primeiro.", ShadowToast.getTextOfLatestToast());

        d.click("101");
        d.clickText("Transmitir");
        CastTest.chooseTv(d.activity, tv.port());
        d.waitFor(() -> "PLAYING".equals(tv.playerState));
        assertEquals("http://localhost:8088/live/cliente/senha123/101.m3u8", tv.contentId);
        assertEquals("Canal Not\u00edcias 24h", tv.title);
    }

    @Test
    public void aSeriesDetailScreenCastsTheEpisodeOpenedNext() throws Exception {
        d.click("home-nav-series");
        d.click("catalog-item-301");
        d.waitFor(() -> d.withText("Vila Serena S01E02") != null);
        d.clickText("TRANSMITIR");
        CastTest.chooseTv(d.activity, tv.port());
        d.clickText("Vila Serena S01E02");
        d.waitFor(() -> "PLAYING".equals(tv.playerState));
        assertEquals("http://localhost:8088/series/cliente/senha123/3012.mp4", tv.contentId);
        assertEquals("Vila Serena S01E02", tv.title);
        assertNull(d.activity.exoPlayer);
    }
}
