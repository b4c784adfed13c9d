/*
 * Robolectric tests that start MainActivity and follow the update check through its dialog, its
 * buttons and the activities it starts. Each test picks the panel's reply by setting
 * StandInServers.panelData or AutoUpdate.panelOverride, and the @After method puts both back. The
 * check and the download run on background threads, so await and finishChecks wait for them and
 * idle the main looper before any assertion reads the result.
 */
package com.melnetec.upd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.streamplayplus.tv.MainActivity;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServers;

/** The update check from the app's start (MainActivity.onStart) against the stand-in panel. */
@RunWith(RobolectricTestRunner.class)
public class AutoUpdateTest {
    @Before
    public void start() throws Exception {
        StandInServers.start();
        // Resets AutoUpdate's state between tests, so each start checks again.
        AutoUpdate.resetForTest();
        // The TLS factory that AutoUpdate keeps per process may come from an earlier test's start,
        // made before the run trusted the stand-in panel and under that test's TLS provider.
        Field ssl = AutoUpdate.class.getDeclaredField("ssl");
        ssl.setAccessible(true);
        // Clearing the static field makes the next check build its TLS factory again.
        ssl.set(null, null);
    }

    @After
    public void panelAsShipped() {
        StandInServers.panelData = "panel.json";
        AutoUpdate.panelOverride = null;
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        StandInServers.panelData = "panel-update.json";
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = app.get();

        // The dialog appears only after the background check posts to the main looper, so it is
        // polled rather than read once.
        Dialog dialog = await(ShadowDialog::getLatestDialog);
        List<TextView> texts = texts(dialog.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(has(texts, "Versão 1.0  →  1.1  ·  0,0 MB"));
        assertTrue(has(texts, "Correções e melhorias."));
        assertTrue(shadowOf(dialog).isCancelable());
        // Clicking the update button is expected to start the download and move to the
        // install-permission step.
        find(texts, "Atualizar agora").performClick();

        // The device doesn't yet let the app install: the user is taken to that setting first.
        Intent settings = await(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        assertFalse(dialog.isShowing());
        // Lets installs, then runs onStart again through pause, stop and restart, which lets the
        // update carry on to the installer.
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        app.pause().stop().restart();

        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(Uri.parse("content://com.streamplayplus.tv.updprovider/update.apk"), install.getData());
        // The installer can only read the content URI with this flag.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Left open: closing a file descriptor under Robolectric needs java.io opened to it.
        InputStream in = activity.getContentResolver().openInputStream(install.getData());
        // The provider must serve the exact bytes of the downloaded file.
        assertArrayEquals(Files.readAllBytes(Paths.get(StandInServers.DATA + "update.apk")), in.readAllBytes());
    }

    @Test
    public void forcedUpdateLeavesOnlyUpdatingOrLeaving() {
        StandInServers.panelData = "panel-forced.json";
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        Dialog dialog = await(ShadowDialog::getLatestDialog);
        // A forced update is not cancelable, so back cannot dismiss it.
        assertFalse(shadowOf(dialog).isCancelable());
        find(texts(dialog.getWindow().getDecorView(), new ArrayList<>()), "Sair do app").performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void panelWithoutANewerVersionShowsNothing() throws Exception {
        // Snapshot of the threads alive before the start, so finishChecks waits only for threads
        // the start created.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        Robolectric.buildActivity(MainActivity.class).setup();
        finishChecks(before);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void panelOutOfReachShowsNothingAndTheNextStartAsksAgain() throws Exception {
        StandInServers.panelData = "panel-update.json";
        // Nothing listens on port 1, so the check fails to connect.
        AutoUpdate.panelOverride = "https://localhost:1";
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        finishChecks(before);
        assertNull(ShadowDialog.getLatestDialog());

        AutoUpdate.panelOverride = null;
        // The next onStart with a reachable panel offers the update that the first start never
        // saw.
        app.pause().stop().restart();
        assertNotNull(await(ShadowDialog::getLatestDialog));
    }

    @Test
    public void versionsCompareByNumberedParts() {
        // Parts compare as numbers: 10 beats 9 although "1.10" sorts before "1.9" as text, and a
        // trailing zero part is not newer.
        assertTrue(AutoUpdate.newer("1.10", "1.9"));
        assertTrue(AutoUpdate.newer("1.0.1", "1.0"));
        assertFalse(AutoUpdate.newer("1.0", "1.0.0"));
        assertFalse(AutoUpdate.newer("0.9", "1.0"));
    }

    /** Idles the main looper until the value appears (the check and the download run on their own threads). */
    static <T> T await(Supplier<T> value) {
        // At most 500 rounds of 20 ms sleep, about ten seconds plus the idling, before the test
        // fails.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T found = value.get();
            if (found != null) {
                return found;
            }
            sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** Waits for the update check's thread (started by onStart) to end, then idles the main looper. */
    static void finishChecks(Set<Thread> before) throws InterruptedException {
        Set<Thread> started = new HashSet<>(Thread.getAllStackTraces().keySet());
        started.removeAll(before);
        for (Thread thread : started) {
            // Only threads with the default "Thread-" name are joined, up to 20 seconds each.
            if (thread.getName().startsWith("Thread-")) {
                thread.join(20000);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Collects every TextView under the view depth-first, buttons included, in drawing order.
     */
    static List<TextView> texts(View view, List<TextView> out) {
        if (view instanceof TextView) {
            out.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    static boolean has(List<TextView> texts, String text) {
        return texts.stream().anyMatch(t -> t.getText().toString().equals(text));
    }

    static TextView find(List<TextView> texts, String text) {
        // Throws when no text matches, failing the test.
        return texts.stream().filter(t -> t.getText().toString().equals(text)).findFirst().orElseThrow();
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
