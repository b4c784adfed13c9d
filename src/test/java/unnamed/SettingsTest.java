/*
 * Tests the settings screen by clicking its tagged menu entries and actions and by answering the
 * ChoiceDialog each action opens. After each press, assertions check the stored preferences, the
 * screen name or the texts on screen. Each test starts from the home screen that AppDriver.atHome
 * returns, then opens settings through the side entry. The helpers enterPin, option, press and
 * shows wrap the steps that repeat: typing into the dialog input, waiting for a dialog option,
 * clicking and then idling the main thread, and searching every text on screen.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.streamplayplus.tv.MainActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The settings screen, opened from the home screen that the app's start shows for a
 * stored M3U list (behind the login check), driven through its buttons and dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Both fields are set again before each test; activity is a shortcut to app.activity.
     */
    AppDriver app;
    MainActivity activity;

    @Before
    public void openSettings() throws Exception {
        app = AppDriver.atHome();
        activity = app.activity;
        // Side entry 5 opens settings; the assertion that follows makes every test fail early if
        // it does not.
        app.click("home-side-5");
        assertEquals("settings", activity.screenName);
    }

    @Test
    public void languageTranslatesTheScreens() throws Exception {
        app.click("settings-menu-4");
        app.click("settings-action-Idioma / Language");
        // Option 1 of the language dialog is the one stored as "en".
        press(option(1));
        assertEquals("en", app.client.prefs.getString("language", ""));
        // Leaving and then reopening settings rebuilds the screen, so its labels are read again in
        // the new language.
        activity.onBackPressed();
        app.click("home-side-5");
        assertTrue(shows("SETTINGS"));
        assertTrue(shows("Back"));
    }

    @Test
    public void syncShowsItsProgressAndGoesHome() throws Exception {
        app.click("settings-menu-0");
        // Clicked without letting the main thread run on: the sync screen shows until the work ends.
        app.find("settings-action-Atualizar conte\u00fado").performClick();
        assertEquals("sync", activity.screenName);
        assertTrue(shows("ATUALIZANDO CONTE\u00daDO"));
        app.waitFor(() -> activity.screenName.equals("home"));
        // The toast confirms the sync after the screen has already gone back home.
        assertEquals("Conte\u00fado atualizado.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hiddenCategoriesLeaveTheCatalogue() throws Exception {
        // Uses the first live channel, which must start out visible for the check at the end to
        // mean anything.
        StreamItem channel = app.client.itemsByKind.get("live").get(0);
        assertFalse(app.client.isHidden(channel));
        app.click("settings-menu-1");
        app.click("settings-action-Categorias ocultas");
        app.waitFor(() -> ChoiceDialog.current != null);
        int index = 0;
        // Walks the dialog's options until one reads "TV · " plus this channel's category name;
        // the options carry no category id.
        while (!((TextView) option(index)).getText().toString().equals("TV \u00b7 " + app.client.categoryName(channel))) {
            index++;
        }
        press(option(index));
        // Pressing an option only marks it as selected; nothing is stored until the confirm button
        // below.
        assertTrue(option(index).isSelected());
        // Button 1 confirms. The set stored under "hidden_live" then holds the category's id, not
        // its name.
        press(ChoiceDialog.current.buttons.getChildAt(1));
        assertTrue(app.client.prefs.getStringSet("hidden_live", null).contains(channel.categoryId));
        assertTrue(app.client.isHidden(channel));
    }

    @Test
    public void wrongPinsLockThePinOut() throws Exception {
        app.click("settings-menu-3");
        app.click("settings-action-Controle parental \u00b7 alterar PIN");
        for (int i = 1; i <= 5; i++) {
            // Tries 1 to 4 each answer "PIN incorreto". The fifth wrong PIN answers "Aguarde um
            // minuto." and closes the dialog.
            assertEquals(i < 5 ? "PIN incorreto" : "Aguarde um minuto.", enterPin("1111").getText().toString());
        }
        assertNull(ChoiceDialog.current);
        // The lockout is an absolute time in milliseconds, so reopening the PIN action inside that
        // window shows only the wait message.
        assertTrue(activity.pinLockoutUntil > System.currentTimeMillis());
        app.click("settings-action-Controle parental \u00b7 alterar PIN");
        assertTrue(shows("Aguarde um minuto antes de tentar o PIN novamente."));

        // Locked content asks for the PIN, and stays closed during the lockout.
        boolean[] opened = new boolean[1];
        // A channel whose name marks it as adult content, so opening it goes through the PIN
        // check.
        StreamItem adult = new StreamItem("live", new JSONObject().put("stream_id", "9").put("name", "Canal Adulto XXX"));
        // Each new prompt replaces ChoiceDialog.current, so the dialog left open is dismissed
        // first.
        ChoiceDialog.current.dialog.dismiss();
        activity.runIfUnlocked(adult, () -> opened[0] = true);
        AppDriver.idle();
        assertTrue(shows("Aguarde um minuto antes"));
        // Ending the lockout by hand makes the next attempt show the PIN prompt instead of the
        // wait message.
        activity.pinLockoutUntil = 0;
        ChoiceDialog.current.dialog.dismiss();
        activity.runIfUnlocked(adult, () -> opened[0] = true);
        AppDriver.idle();
        // "0000" is accepted here and runs the callback, so opened[0] becomes true.
        enterPin("0000");
        assertTrue(opened[0]);
    }

    @Test
    public void theRightPinChangesThePin() throws Exception {
        app.click("settings-menu-3");
        app.click("settings-action-Controle parental \u00b7 alterar PIN");
        enterPin("0000");
        // After the current PIN is accepted, option 0 leads on to entering the new PIN.
        press(option(0));
        // Two digits fall below the 4 to 8 digit range, so the dialog stays open and shows the
        // rule.
        assertEquals("O PIN deve ter de 4 a 8 d\u00edgitos.", enterPin("12").getText().toString());
        enterPin("4321");
        assertNull(ChoiceDialog.current);
        // Only the SHA-256 hex of the new PIN is stored, under "pin_hash".
        assertEquals(IptvClient.sha256Hex("4321"), app.client.prefs.getString("pin_hash", ""));
    }

    @Test
    public void switchesAndLogoutBehindAConfirmation() throws Exception {
        app.click("settings-menu-2");
        View autoplay = app.find("settings-action-Avan\u00e7ar epis\u00f3dio automaticamente");
        // Selected at the start, which agrees with the true default read just below.
        assertTrue(autoplay.isSelected());
        press(autoplay);
        assertFalse(app.client.prefs.getBoolean("autoplay", true));
        assertFalse(autoplay.isSelected());

        app.click("settings-menu-0");
        app.click("settings-action-Sair desta conta");
        // Button 0 cancels the confirmation and stays on settings; button 1 below confirms the
        // logout.
        press(ChoiceDialog.current.buttons.getChildAt(0));
        assertEquals("settings", activity.screenName);
        app.click("settings-action-Sair desta conta");
        press(ChoiceDialog.current.buttons.getChildAt(1));
        assertEquals("login", activity.screenName);
        // A confirmed logout opens the login screen and removes the stored "credentials" key.
        assertFalse(app.client.prefs.contains("credentials"));
    }

    @Test
    public void aListThatFailsFallsBackToTheCurrentOne() throws Exception {
        // The state of a server account, as a passing login leaves it; the panel offers one more server.
        IptvClient client = app.client;
        client.m3uUrl = "";
        client.server = "http://localhost:8088";
        client.username = "cliente";
        client.password = "senha123";
        // Adds a second server named "Reserva" to the list the panel offers.
        client.servers.put(new JSONObject().put("name", "Reserva").put("url", "http://localhost:9"));
        activity.onBackPressed();
        // Side entry 4 leads from the home screen to the server choice that lists "Reserva".
        app.click("home-side-4");
        app.clickText("Reserva");
        app.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("N\u00e3o foi poss\u00edvel"));
        // The retry of the current list meets the account check, which no stand-in account passes.
        assertEquals("N\u00e3o foi poss\u00edvel conectar na lista Reserva.", ShadowToast.getTextOfLatestToast());
        assertEquals("home", activity.screenName);
        // After the failure the client keeps its current server, so the screen stays home.
        assertEquals("http://localhost:8088", client.server);
    }

    @Test
    public void pickingAServerStoresIt() throws Exception {
        app.click("settings-menu-0");
        app.click("settings-action-Selecionar servidor");
        app.clickText("Servidor Principal");
        // TxSrv.url reports the chosen server's url for the client.
        assertEquals("http://localhost:8088", TxSrv.url(app.client));
        assertTrue(shows("Servidor selecionado: Servidor Principal"));
    }

    private TextView enterPin(String pin) {
        ChoiceDialog dialog = ChoiceDialog.current;
        ((TextView) dialog.content.findViewWithTag("dialog-input")).setText(pin);
        // The feedback view is captured before the press, so its text can still be read after the
        // dialog closes on success.
        TextView feedback = (TextView) dialog.content.getChildAt(2);
        // Button 1 submits the PIN typed into the field tagged "dialog-input".
        press(dialog.buttons.getChildAt(1));
        return feedback;
    }

    private View option(int index) {
        // Dialog options are built after the click that opens them, so the wait comes before find.
        app.waitFor(() -> app.find("dialog-option-" + index) != null);
        return app.find("dialog-option-" + index);
    }

    private static void press(View view) {
        view.performClick();
        // Idles so that the work the click posts runs before the next assertion.
        AppDriver.idle();
    }

    private boolean shows(String text) {
        // Joining with newlines lets a phrase match within any single text while keeping
        // neighbouring texts from running together.
        return String.join("\n", app.texts()).contains(text);
    }
}
