package unnamed;

import java.util.function.IntConsumer;

/** Stores a settings choice: kind 0 the language (pt, en, es), 1 the live stream format, 2 the device type. */
public final class SettingsChoiceCallback implements IntConsumer {
    public final SettingsHost host;
    public final int kind;

    public SettingsChoiceCallback(SettingsHost host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public final void accept(int index) {
        switch (kind) {
            case 0:
                // index must be 0 to 2; any other value throws ArrayIndexOutOfBoundsException.
                Translations.language = new String[] {"pt", "en", "es"}[index];
                host.appState.prefs.edit().putString("language", Translations.language).apply();
                // The menu and the section are written again in the new language.
                for (int i = 0; i < host.buttons.length; i++) {
                    host.buttons[i].setText(host.titles[i]);
                }
                // Shows the language section again, rebuilt after the change.
                host.select(4);
                return;
            case 1:
                // Index 0 stores "ts"; every other index stores "m3u8".
                host.appState.prefs.edit().putString("live_format", index == 0 ? "ts" : "m3u8").apply();
                return;
            default:
                // The index is stored as given.
                host.appState.prefs.edit().putInt("device_type", index).apply();
        }
    }
}
