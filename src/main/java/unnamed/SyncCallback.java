package unnamed;

import android.widget.TextView;

/** The settings' sync: loads the lists again from their source, showing the progress in label. */
public final class SyncCallback implements BackgroundTask {
    public final SettingsHost host;
    public final TextView label;

    public SyncCallback(SettingsHost host, TextView label) {
        this.host = host;
        this.label = label;
    }

    @Override
    public final Object run() {
        FreeTrialTask progress = new FreeTrialTask(host.activity, label, 1);
        try {
            host.appState.loadAll(true, progress);
        } catch (Exception exception) {
            // As ConnectTask: authentication failures and interruptions go on; others reconnect.
            if (exception instanceof AuthException || exception instanceof InterruptedException) {
                // These are rethrown unchanged, so a bad login does not start a reconnect with the
                // same credentials.
                throw exception;
            }
            // Reconnect reports to the same label; if it throws too, that exception leaves run.
            host.appState.reconnect(progress);
        }
        // Reached only when the load or the reconnect finished without throwing.
        return true;
    }
}
