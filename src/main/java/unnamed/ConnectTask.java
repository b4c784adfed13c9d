/*
 * Background task that logs out, then logs in with the host and port typed into two fields and
 * loads all data, reporting through a FreeTrialTask callback bound to the status view. Failures
 * other than authentication or interruption cause a reconnect instead of an error. It returns true
 * whenever it finishes without throwing.
 */
package unnamed;

import android.widget.EditText;
import android.widget.TextView;

import com.streamplayplus.tv.MainActivity;

public final class ConnectTask implements BackgroundTask {

    public final ScaledEditText hostField;

    public final ScaledEditText portField;

    public final MainActivity activity;

    public final TextView statusView;

    public ConnectTask(MainActivity activity, ScaledEditText hostField, ScaledEditText portField, TextView statusView) {
        this.activity = activity;
        this.hostField = hostField;
        this.portField = portField;
        this.statusView = statusView;
    }

    @Override
    public final Object run() {
        MainActivity mainActivity = this.activity;
        EditText hostInput = this.hostField;
        EditText portInput = this.portField;
        TextView textView = this.statusView;
        // Logout runs before the fields are read and outside the lock taken below.
        mainActivity.appServices.logout();
        IptvClient appState = mainActivity.appServices;
        String host = hostInput.getText().toString();
        String port = portInput.getText().toString();
        FreeTrialTask callback = new FreeTrialTask(mainActivity, textView, 2);
        // Holding appState's lock makes clearing tried URLs, login and loading one step with
        // respect to other code synchronised on it.
        synchronized (appState) {
            // Cleared so this login attempt starts with an empty list of tried URLs.
            appState.triedUrls.clear();
            try {
                appState.login(host, port, callback, TxSrv.url(appState));
                // Loading runs only if login returned without throwing.
                appState.loadAll(false, callback);
            } catch (Exception exception) {
                // Authentication failures and interruptions are passed on to the caller
                if (exception instanceof AuthException || exception instanceof InterruptedException) {
                    throw sneakyThrow(exception);
                }
                // Any other exception, including one thrown by loadAll after a successful login,
                // falls back to reconnect while the lock is still held.
                appState.reconnect(callback);
            }
        }
        return true;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original exception object propagates unchanged; the
        // RuntimeException return type lets callers write throw.
        throw (T) thrown;
    }
}
