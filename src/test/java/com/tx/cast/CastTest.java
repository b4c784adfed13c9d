package com.tx.cast;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.streamplayplus.tv.MainActivity;

import java.net.InetAddress;
import java.util.List;
import java.util.function.Supplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNsdManager;

import standin.CastReceiver;
import unnamed.StreamItem;

/** Casting from the app (MainActivity, its client's stream URL) to the stand-in TV, found through NSD. */
@RunWith(RobolectricTestRunner.class)
public class CastTest {
    MainActivity activity;
    CastReceiver tv;

    @Before
    public void start() throws Exception {
        // setup runs the full start, so CastUi has a live activity to show dialogs on.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Where a login that passed the account check leaves the client.
        activity.appServices.server = "http://localhost:8088";
        activity.appServices.username = "cliente";
        activity.appServices.password = "senha123";
        tv = new CastReceiver();
    }

    @After
    public void switchOff() throws Exception {
        tv.close();
    }

    @Test
    public void tvThatDropsOrRefusesTheConnectionShowsTheFailureAndKeepsNoSession() throws Exception {
        // The URL is built from the server and account set in start().
        StreamItem movie = new StreamItem("movie", new JSONObject().put("stream_id", "201").put("name", "Filme").put("container_extension", "mp4"));
        String url = activity.appServices.streamUrl(movie);
        // The asserts below need this receiver to keep no loaded content and leave no session
        // behind.
        tv.dropOn = "LOAD";
        CastUi.castNow(activity, url, movie.title, false);
        // After castNow, because castNow registers the discovery listener that chooseTv feeds.
        chooseTv(activity, tv.port());
        AlertDialog failure = await(() -> titled("Não foi possível transmitir"));
        assertTrue(shadowOf(failure).getMessage().toString().startsWith("Falha ao conectar na TV."));
        assertNull(tv.contentId);
        assertNull(CastUi.client);

        // Dismissed so titled(), which takes only the latest showing alert, returns the second
        // failure and not this one.
        failure.dismiss();
        // The port is read before close, to reach the same address with nothing listening.
        int port = tv.port();
        tv.close();
        CastUi.castNow(activity, url, movie.title, false);
        chooseTv(activity, port);
        failure = await(() -> titled("Não foi possível transmitir"));
        assertTrue(shadowOf(failure).getMessage().toString().contains("Connection refused"));
        assertNull(CastUi.client);
    }

    @Test
    public void onlyADeviceThatIsNotATvOffersCasting() {
        PackageManager pm = activity.getPackageManager();
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN, true);
        // Touchscreen without leanback is the only case that is not a TV. Leanback, or no
        // touchscreen at all, counts as a TV.
        assertFalse(CastUi.tv(activity));
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_LEANBACK, true);
        assertTrue(CastUi.tv(activity));
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_LEANBACK, false);
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN, false);
        assertTrue(CastUi.tv(activity));
    }

    /** The system's part: NSD reports the TV's service, then resolves it; the user taps it in the list. */
    public static void chooseTv(Activity activity, int port) throws Exception {
        ShadowNsdManager nsd = Shadow.extract(activity.getSystemService(Context.NSD_SERVICE));
        List<NsdManager.DiscoveryListener> finders = nsd.getDiscoveryListeners("_googlecast._tcp");
        NsdServiceInfo found = new NsdServiceInfo();
        found.setServiceName("Chromecast-7f3a");
        found.setServiceType("_googlecast._tcp");
        // The last listener belongs to the latest castNow. Earlier searches may still be
        // registered.
        finders.get(finders.size() - 1).onServiceFound(found);
        NsdServiceInfo resolved = new NsdServiceInfo();
        resolved.setServiceName("Chromecast-7f3a");
        resolved.setServiceType("_googlecast._tcp");
        resolved.setHost(InetAddress.getLoopbackAddress());
        resolved.setPort(port);
        // The picker labels a device by "fn", as the button lookup below relies on.
        resolved.setAttribute("fn", "TV da Sala");
        List<NsdManager.ResolveListener> resolving = nsd.getResolveListeners(found);
        resolving.get(resolving.size() - 1).onServiceResolved(resolved);
        // Lets the resolved device reach the picker before it is searched.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        // button() returns null when no entry has this label, so the click then throws.
        button(picker.getWindow().getDecorView(), "TV da Sala").performClick();
    }

    static Button button(View view, String text) {
        if (view instanceof Button && ((Button) view).getText().toString().equals(text)) {
            return (Button) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = button(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The TV's state as the app's cast session last heard it; null with no session. */
    public static String sessionState() {
        return CastUi.client == null ? null : CastUi.client.playerState;
    }

    public static AlertDialog titled(String title) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Null unless the latest alert is showing with exactly this title, so await keeps polling.
        return dialog != null && dialog.isShowing() && title.equals(shadowOf(dialog).getTitle().toString()) ? dialog : null;
    }

    /** Idles the main looper until the value appears (the session runs on CastUi's IO thread). */
    static <T> T await(Supplier<T> value) throws InterruptedException {
        // 500 tries of 20 ms gives about 10 s before failing.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T found = value.get();
            if (found != null) {
                return found;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
