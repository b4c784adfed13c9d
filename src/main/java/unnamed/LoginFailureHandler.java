/*
 * Callback that takes a login's failure text: it clears the activity's pending-login flag,
 * re-enables the form through setEnabledRecursive so its views take presses again, and shows the
 * text.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.streamplayplus.tv.MainActivity;

/** A login that failed: the form takes presses again and shows why. */
public final class LoginFailureHandler implements ResultCallback {
    public final MainActivity activity;
    public final View form;
    public final TextView messageView;
    public final int kind;

    public LoginFailureHandler(MainActivity activity, View form, TextView messageView, int kind) {
        this.activity = activity;
        this.form = form;
        this.messageView = messageView;
        this.kind = kind;
    }

    @Override
    public final void accept(Object message) {
        activity.loginPending = false;
        MainActivity.setEnabledRecursive(form, true);
        // The message must be a String; any other object makes this cast throw ClassCastException.
        messageView.setText((String) message);
    }
}
