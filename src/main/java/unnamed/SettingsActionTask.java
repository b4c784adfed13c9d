/*
 * Carries out one settings menu action chosen by a numeric id. It uses the host's activity for
 * navigation and dialogs, and its app state's preferences for current values. Each case opens a
 * dialog whose callback is tagged with its own id, starts a background load with success, failure
 * and view callbacks, or navigates directly. Case 7 wraps case 4 in a new task for its confirm
 * dialog.
 */
package unnamed;

import com.streamplayplus.tv.MainActivity;

import j$.util.Objects;

import java.util.Arrays;

public final class SettingsActionTask implements Runnable {
   public final int actionId;
   public final SettingsHost host;

   public SettingsActionTask(SettingsHost host, int actionId) {
      this.actionId = actionId;
      this.host = host;
   }

   @Override
   public final void run() {
      int actionId = this.actionId;
      SettingsHost host = this.host;
      switch (actionId) {
         case 0:
            // The saved language code's position in the pt, en, es list is the preselected index;
            // a code not in the list gives -1.
            ChoiceDialog.choice(
               host.activity,
               "Idioma / Language",
               new String[]{"Português (Brasil)", "English", "Español"},
               "palette",
               Arrays.asList("pt", "en", "es").indexOf(host.appState.prefs.getString("language", "pt")),
               new SettingsChoiceCallback(host, 0)
            );
            return;
         case 1:
            MainActivity activity = host.activity;
            // Sync opens its own screen with a status label, and that label is handed to both the
            // sync callback and the view callback of the background load.
            activity.navigateTo("sync", true);
            activity.showHeader("ATUALIZANDO CONTEÚDO");
            StyledTextView ct = activity.createLabel("Conectando...", 16.0F, -658701);
            activity.contentLayout.addView(ct);
            activity.loadAsync(new SyncCallback(host, ct), new SettingsCallback(host, 2), new ViewCallback(ct, 2));
            return;
         case 2:
            activity = host.activity;
            // Cases 2 and 8 load the categories in the background (SettingsCallback 0 and 3) and
            // then offer them to hide (1) or to mark as adult (4); a failure shows as a toast.
            SettingsCallback success = new SettingsCallback(host, 0);
            SettingsCallback failure = new SettingsCallback(host, 1);
            Objects.requireNonNull(activity);
            activity.loadAsync(success, failure, new MainActivityCallback(activity, 8));
            return;
         case 3:
            host.activity.showHome();
            return;
         case 4:
            host.appState.logout();
            host.activity.showLogin("");
            return;
         case 5:
            ChoiceDialog.input(host.activity, "Alterar PIN", "Novo PIN (4 a 8 dígitos)", new PinCallback(host, 1));
            return;
         case 6:
            ChoiceDialog.info(host.activity, "MelneTec", "Seu conteúdo, sua experiência.\nPlayer nativo para listas próprias M3U e Xtream Codes.\nVersão 1.0.0");
            return;
         case 7:
            // Confirming reuses case 4 through a new task, so logout and the return to login stay
            // in one place.
            ChoiceDialog.confirm(host.activity, "Sair desta conta?", new SettingsActionTask(host, 4));
            return;
         case 8:
            activity = host.activity;
            success = new SettingsCallback(host, 3);
            failure = new SettingsCallback(host, 4);
            Objects.requireNonNull(activity);
            activity.loadAsync(success, failure, new MainActivityCallback(activity, 8));
            return;
         case 9:
            // Any stored live format other than exactly ts preselects the HLS option at index 1.
            ChoiceDialog.choice(
               host.activity,
               "FORMATO AO VIVO",
               new String[]{"TS", "M3U8 / HLS"},
               "play",
               host.appState.prefs.getString("live_format", "ts").equals("ts") ? 0 : 1,
               new SettingsChoiceCallback(host, 1)
            );
            return;
         case 10:
            long currentTimeMillis = System.currentTimeMillis();
            activity = host.activity;
            // While the current time is before the activity's lockout timestamp, the PIN prompt is
            // withheld and only a wait message shows.
            if (currentTimeMillis < activity.pinLockoutUntil) {
               ChoiceDialog.info(activity, "Controle parental", "Aguarde um minuto antes de tentar o PIN novamente.");
            } else {
               ChoiceDialog.input(activity, "Controle parental", "PIN atual", new PinCallback(host, 0));
            }

            return;
         // Every id not handled above, including negatives and ids over 10, opens the device type
         // choice, with the stored int used directly as the preselected index.
         default:
            ChoiceDialog.choice(
               host.activity,
               "Tipo de dispositivo",
               new String[]{"Automático", "Android TV / TV Box", "Touch / Tablet"},
               "palette",
               host.appState.prefs.getInt("device_type", 0),
               new SettingsChoiceCallback(host, 2)
            );
      }
   }
}
