/*
 * Runs either a login attempt or a search update on the main activity, chosen by mode. Mode 0
 * checks the user and password fields, hides the keyboard, disables the form and starts an
 * asynchronous connect. ConnectTask does the work, MainActivityCallback handles success and
 * LoginFailureHandler handles failure. Any other mode passes the search input to
 * MainActivity.applySearch.
 */
package unnamed;

import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.streamplayplus.tv.MainActivity;

public final class LoginRunnable implements Runnable {
    public final int mode;
    public final MainActivity activity;
    public final ScaledEditText userField;
    public final Object data;
    public final TextView messageView;
    public final Object layout;


    public LoginRunnable(MainActivity mainActivity, ScaledEditText editText, Object data, TextView textView, Object layout, int mode) {
        this.mode = mode;
        this.activity = mainActivity;
        this.userField = editText;
        this.data = data;
        this.messageView = textView;
        this.layout = layout;
    }

    @Override
    public void run() {
        int mode = this.mode;
        Object layout = this.layout;
        TextView messageView = this.messageView;
        Object data = this.data;
        ScaledEditText userField = this.userField;
        MainActivity mainActivity = this.activity;
        switch (mode) {
            case 0: {
                // In mode 0, data must be the password field and layout the form's LinearLayout.
                ScaledEditText passwordField = (ScaledEditText) data;
                LinearLayout layoutView = (LinearLayout) layout;
                // While a login is in flight, further submits do nothing, which prevents duplicate
                // connect requests.
                if (!mainActivity.loginPending) {
                    // If either field is empty, the user sees a prompt asking for both and no
                    // request is made.
                    if (this.userField.length() == 0 || passwordField.length() == 0) {
                        messageView.setText("Preencha usuário e senha.");
                        return;
                    }
                    ((InputMethodManager) mainActivity.getSystemService("input_method")).hideSoftInputFromWindow(passwordField.getWindowToken(), 0);
                    messageView.setText("Conectando ao painel...");
                    // The pending flag and the disabled form are both set before loadAsync, so
                    // nothing in the form can be submitted again while the connect runs.
                    mainActivity.loginPending = true;
                    MainActivity.setEnabledRecursive(layoutView, false);
                    mainActivity.loadAsync(new ConnectTask(mainActivity, userField, passwordField, messageView), new MainActivityCallback(mainActivity, 1), new LoginFailureHandler(mainActivity, layoutView, messageView, 0));
                    return;
                }
                return;
            }
            default:
                // In this mode data must be a String[], messageView a StyledTextView and layout a
                // ListEntryAdapter. Anything else throws ClassCastException.
                String[] input = (String[]) data;
                StyledTextView status = (StyledTextView) messageView;
                ListEntryAdapter results = (ListEntryAdapter) layout;
                // applySearch receives the search field, the input array, the status view and the
                // results adapter.
                MainActivity.applySearch(mainActivity, userField, input, status, results);
                return;
        }
    }
}
