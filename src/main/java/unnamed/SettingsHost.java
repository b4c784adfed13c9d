/*
 * Builds the settings content for whichever section is picked. select(index) marks the menu
 * button, clears contentColumn and refills it with a heading and that section's controls. Each
 * control goes through addButton, which appends it to the same column. The fields buttons and
 * contentColumn are not set in the constructor, so they must be assigned before select runs. A
 * switch button reads and writes its key in appState.prefs on every press.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.streamplayplus.tv.MainActivity;

/**
 * The settings screen (NavAction 0 builds it): a menu of sections on the left and, on the right,
 * the chosen section's buttons, each running a SettingsActionTask, a list or server switch, or
 * flipping a stored switch.
 */
public final class SettingsHost {
    public final MainActivity activity;
    public final IptvClient appState;
    public final ViewFactory factory;
    /**
     * titles and icons run in parallel by index, and their six entries line up with select's cases
     * 0 to 4 plus the default.
     */
    public final String[] titles = {"Conta", "Conte\u00fado", "Player", "Controle parental", "Idioma", "Sobre"};
    public final String[] icons = {"profile", "layers", "play", "lock", "palette", "info"};
    public Button[] buttons;
    public ScrollView contentScroll;
    public View contentColumn;

    public SettingsHost(MainActivity activity) {
        this.activity = activity;
        this.appState = activity.appServices;
        this.factory = new ViewFactory(activity);
    }

    public final ScalingButton createButton(String text, String icon, Runnable onClick) {
        return factory.createButton(text, icon, onClick);
    }

    /** Shows section index: the menu marks it and the content column lists its buttons. */
    public final void select(int index) {
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setSelected(i == index);
        }
        // The cast needs contentColumn to be a LinearLayout.
        LinearLayout column = (LinearLayout) contentColumn;
        // Clearing first stops a second select from stacking a new section under the old one.
        column.removeAllViews();
        // titles[index] throws for any index outside 0 to 5, so the switch below only ever sees
        // those values.
        column.addView(activity.createLabel(titles[index], 22.0F, Colors.ACCENT));
        switch (index) {
            case 0:
                // An empty m3uUrl means a username and server login, which shows for example "user
                // · ServerName". Any M3U address shows "Lista M3U" instead.
                String account = appState.m3uUrl.isEmpty() ? appState.username + " \u00b7 " + TxSrv.name(appState) : "Lista M3U";
                column.addView(activity.createLabel(account, 15.0F, Colors.ICON));
                addButton("Trocar acesso", "swap", new TxList(activity));
                // The lambda builds TxSrvPick only when the button is pressed, and hands it the
                // content column as the clicked view.
                addButton("Selecionar servidor", "servers", () -> new TxSrvPick(activity).onClick(column));
                addButton("Atualizar conte\u00fado", "refresh", new SettingsActionTask(this, 1));
                addButton("Sair desta conta", "back", new SettingsActionTask(this, 7));
                return;
            case 1:
                addButton("Categorias ocultas", "layers", new SettingsActionTask(this, 2));
                addSwitch("Atualiza\u00e7\u00e3o autom\u00e1tica", "auto_refresh");
                addButton("Formato ao vivo", "play", new SettingsActionTask(this, 9));
                return;
            case 2:
                addSwitch("Avan\u00e7ar epis\u00f3dio automaticamente", "autoplay");
                addButton("Tipo de dispositivo", "screen", new SettingsActionTask(this, 11));
                return;
            case 3:
                addButton("Controle parental \u00b7 alterar PIN", "lock", new SettingsActionTask(this, 10));
                return;
            case 4:
                addButton("Idioma / Language", "palette", new SettingsActionTask(this, 0));
                return;
            // Only index 5 reaches here, because titles[index] above already rejects other values.
            default:
                addButton("Sobre", "info", new SettingsActionTask(this, 6));
        }
    }

    public final ScalingButton addButton(String text, String icon, Runnable onClick) {
        ScalingButton button = createButton(text, icon, onClick);
        // The tag joins a fixed prefix with the label, for example "settings-action-Sobre", so a
        // view can be found by its text.
        button.setTag("settings-action-" + text);
        // Each control fills the column's width, is 48 dp tall and sits 10 dp below the previous
        // child.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, factory.dp(48.0F));
        params.topMargin = factory.dp(10.0F);
        ((LinearLayout) contentColumn).addView(button, params);
        return button;
    }

    /** A stored on/off setting (true unless set): pressing it flips it; on shows a check. */
    public final void addSwitch(String text, String key) {
        // The click lambda needs the button that addButton only returns after the lambda exists,
        // so a one-slot array carries it in.
        ScalingButton[] holder = new ScalingButton[1];
        holder[0] = addButton(text, null, () -> {
            // A key never stored reads as true, so the first press stores false.
            appState.prefs.edit().putBoolean(key, !appState.prefs.getBoolean(key, true)).apply();
            showSwitch(holder[0], appState.prefs.getBoolean(key, true));
        });
        // This shows the stored state before any press.
        showSwitch(holder[0], appState.prefs.getBoolean(key, true));
    }

    public final void showSwitch(ScalingButton button, boolean on) {
        button.setSelected(on);
        // The check sits in the start position only when on; passing null removes it when off.
        button.setCompoundDrawables(on ? new TintedIconDrawable("check", factory.dp(22.0F), Colors.ACCENT, 1) : null, null, null, null);
    }
}
