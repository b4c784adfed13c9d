/*
 * Handles key presses for a form with a password field, an enter button, a trial button and a user
 * field. On key-down, centre or Enter clicks the password field and each handled arrow moves focus
 * to a fixed control, consuming the event.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

public final class DpadNavigationListener implements View.OnKeyListener {

  public final ScaledEditText passwordField;
  public final Button enterButton;
  public final ScalingButton trialButton;
  public final ScaledEditText userField;

  public DpadNavigationListener(
          ScaledEditText passwordField,
          Button enterButton,
          ScalingButton trialButton,
          ScaledEditText userField) {
    this.passwordField = passwordField;
    this.enterButton = enterButton;
    this.trialButton = trialButton;
    this.userField = userField;
  }

  @Override
  public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
    // Key-up events fall through and return false, so the press acts on its down event and the up
    // event is left to other handlers.
    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
      if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
        passwordField.performClick();
        return true;
      }
      // Left and every other key are not matched, so they return false and the default focus
      // handling applies.
      if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
        enterButton.requestFocus();
        return true;
      }
      if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
        trialButton.requestFocus();
        return true;
      }
      if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
        userField.requestFocus();
        return true;
      }
    }
    return false;
  }
}
