package unnamed;

import java.util.function.Function;

/**
 * The PIN dialogs of the settings: kind 0 checks the current PIN (PinCheckFunction, with its
 * lockout) and then offers the parental options; kind 1 stores a new PIN of 4 to 8 digits.
 */
public final class PinCallback implements Function<String, String> {
    public final SettingsHost host;
    public final int kind;

    public PinCallback(SettingsHost host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public final String apply(String pin) {
        // Any kind other than 0 stores a new PIN.
        if (kind == 0) {
            return new PinCheckFunction(host.activity, () -> ChoiceDialog.choice(host.activity, "Controle parental",
                    new String[] {"Alterar PIN", "Categorias adultas"}, "lock", -1,
                    index -> new SettingsActionTask(host, index == 0 ? 5 : 8).run())).apply(pin);
        }
        // A returned text is the error to show, and null means accepted. \d matches only ASCII
        // digits.
        if (!pin.matches("\\d{4,8}")) {
            return "O PIN deve ter de 4 a 8 d\u00edgitos.";
        }
        host.appState.prefs.edit().putString("pin_hash", IptvClient.sha256Hex(pin)).apply();
        host.activity.showToast("PIN alterado.");
        return null;
    }
}
