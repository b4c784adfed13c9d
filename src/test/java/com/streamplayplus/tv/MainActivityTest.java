package com.streamplayplus.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AndroidKeyStoreProvider;
import standin.StandInServers;
import unnamed.IptvClient;

/** The app's start and its login screen, driven from the launcher against the stand-in panel and IPTV server. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    UltraApp app;
    MainActivity activity;

    @Before
    public void startServers() throws Exception {
        StandInServers.start();
        AndroidKeyStoreProvider.install();
        // Tests replace app.client with a new IptvClient to simulate a cold start that reads back
        // stored state.
        app = (UltraApp) RuntimeEnvironment.getApplication();
    }

    @Test
    public void firstStartShowsTheLoginScreen() throws Exception {
        launchAndWaitFor("login");
        assertNotNull(field("Usuário"));
        assertNotNull(field("Senha"));
        // startsWith, because the button carries more text after its label.
        assertTrue(texts(find("login-server")).startsWith("SELECIONAR SERVIDOR"));
        assertEquals("ENTRAR  →", ((TextView) find("login-enter")).getText().toString());
        assertEquals("GERAR TESTE GRÁTIS", ((TextView) find("login-free-trial")).getText().toString());
    }

    @Test
    public void loginStopsAtTheAccountCheckWithItsMessage() throws Exception {
        launchAndWaitFor("login");
        find("login-enter").performClick();
        // Asserted without waiting: empty fields are refused on the click itself, before any
        // network call.
        assertEquals("Preencha usuário e senha.", message());
        field("Usuário").setText("bloqueado");
        field("Senha").setText("senha123");
        find("login-enter").performClick();
        // The server refuses the account; the login falls back to the panel, which refuses the device.
        waitFor(() -> message().equals("Não foi possível verificar sua ativação. Procure seu revendedor."));
        assertEquals("Banned", app.client.account.optString("status"));
        assertEquals("login", activity.screenName);
        // A refused login keeps nothing: no session key and no stored credentials.
        assertEquals("", app.client.sessionKey);
        assertFalse(app.client.prefs.contains("credentials"));
    }

    @Test
    public void freeTrialIsRefusedByThePanel() throws Exception {
        launchAndWaitFor("login");
        find("login-free-trial").performClick();
        waitFor(() -> message().equals("Não foi possível liberar seu teste. Procure seu revendedor."));
        assertEquals("login", activity.screenName);
        // A refused trial leaves no pending marker that a later start could act on.
        assertFalse(app.client.prefs.contains("pending_trial"));
    }

    @Test
    public void storedM3uListGoesStraightHome() throws Exception {
        app.client.loadM3u("http://localhost:8088/list.m3u", true);
        app.client.saveCredentials();
        // The new client sees only what saveCredentials stored.
        app.client = new IptvClient(app);
        launchAndWaitFor("home");
        // list.m3u is expected to hold two live items.
        assertEquals(2, app.client.itemsByKind.get("live").size());
    }

    @Test
    public void storedAccountThatThePanelRefusesShowsAccountDisabled() throws Exception {
        IptvClient client = app.client;
        client.username = "cliente";
        client.password = "senha123";
        client.saveCredentials();
        app.client = new IptvClient(app);
        launchAndWaitFor("login");
        // The catalogue's load fails on the refused account, and the reconnect meets the panel's refusal.
        assertEquals("N\u00e3o foi poss\u00edvel verificar sua ativa\u00e7\u00e3o. Procure seu revendedor.", message());

        // A registered device asks the panel for its account first; the panel refuses it.
        client.prefs.edit().putString("device_token", client.crypto.encrypt("token")).commit();
        // A new client is needed so the stored token is read at start.
        app.client = new IptvClient(app);
        launchAndWaitFor("disabled");
        // trim drops the space texts() adds after each text.
        assertEquals("Acesso desativado. Procure seu revendedor.", texts(activity.rootLayout).trim());
    }

    private void launchAndWaitFor(String screen) throws InterruptedException {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        waitFor(() -> activity.screenName.equals(screen));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            // Checked before each wait, so the test fails about 20 s after the call.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private View find(String tag) {
        return activity.rootLayout.findViewWithTag(tag);
    }

    private String message() {
        return ((TextView) find("login-message")).getText().toString();
    }

    private TextView field(String hint) {
        return field(activity.rootLayout, hint);
    }

    private static TextView field(View view, String hint) {
        // String.valueOf turns a missing hint into "null", which never matches the hints used
        // here.
        if (view instanceof TextView && hint.equals(String.valueOf(((TextView) view).getHint()))) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = field(((ViewGroup) view).getChildAt(i), hint);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            // Each text gets a trailing space, e.g. "A B ".
            out.append(((TextView) view).getText()).append(' ');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}
