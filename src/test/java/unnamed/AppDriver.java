package unnamed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.streamplayplus.tv.MainActivity;
import com.streamplayplus.tv.UltraApp;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.AndroidKeyStoreProvider;
import standin.StandInServers;

/** Drives the app from its start: a stored M3U list of the stand-in IPTV server opens the home screen; views are found by tag or text, in every window. */
final class AppDriver {
    final MainActivity activity;
    final IptvClient client;

    private AppDriver(MainActivity activity) {
        this.activity = activity;
        this.client = activity.appServices;
    }

    static AppDriver atHome() throws Exception {
        StandInServers.start();
        AndroidKeyStoreProvider.install();
        UltraApp app = (UltraApp) RuntimeEnvironment.getApplication();
        app.client.loadM3u("http://localhost:8088/list.m3u", true);
        app.client.saveCredentials();
        app.client = new IptvClient(app);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        AppDriver driver = new AppDriver(Robolectric.buildActivity(MainActivity.class, launch).setup().get());
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        driver.waitFor(() -> driver.activity.screenName.equals("home"));
        return driver;
    }

    View find(String tag) {
        for (View root : windows()) {
            View view = root.findViewWithTag(tag);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    View withText(String text) {
        for (View root : windows()) {
            View view = withText(root, text);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    void click(String tag) {
        View view = find(tag);
        assertNotNull(tag, view);
        view.performClick();
        idle();
    }

    void clickText(String text) {
        waitFor(() -> withText(text) != null);
        View view = withText(text);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    void press(int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        idle();
    }

    /** All texts shown in the app's windows (the activity's and its dialogs'). */
    List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (View root : windows()) {
            texts(root, texts);
        }
        return texts;
    }

    void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        idle();
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<View> windows() {
        List<View> roots = new ArrayList<>();
        for (View view : android.view.WindowManagerGlobal.getInstance().getWindowViews()) {
            if (view.isShown()) {
                roots.add(view);
            }
        }
        return roots;
    }

    private static View withText(View view, String text) {
        if (view.isShown() && view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void texts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** The home screen where a login that passed the account check leads: the stand-in server's account, its catalogue loaded. */
    static AppDriver behindLogin() throws Exception {
        StandInServers.start();
        AndroidKeyStoreProvider.install();
        AppDriver driver = new AppDriver(Robolectric.buildActivity(MainActivity.class).setup().get());
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        driver.waitFor(() -> driver.activity.screenName.equals("login"));
        IptvClient client = driver.client;
        StandInServers.behindAccountCheck = true;
        client.server = "http://localhost:8088";
        client.username = "cliente";
        client.password = "senha123";
        client.sessionKey = IptvClient.sha256Hex(client.server + "|cliente");
        client.loadAll(false, text -> { });
        driver.activity.showHome();
        driver.waitFor(() -> driver.activity.screenName.equals("home"));
        return driver;
    }
}
