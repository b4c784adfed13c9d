/*
 * Replaces a view's background each time its focus changes, building the drawn background through
 * the login screen builder.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

public final class FocusBackgroundListener implements View.OnFocusChangeListener {

  public final LoginScreenBuilder builder;
  /**
   * 0 means the view always gets a builder background that follows its focus state. Any other
   * value shows a builder background only while focused and a transparent one otherwise.
   */
  public final int kind;

  public FocusBackgroundListener(LoginScreenBuilder builder, int kind) {
    this.kind = kind;
    this.builder = builder;
  }

  @Override
  public final void onFocusChange(View view, boolean hasFocus) {
    LoginScreenBuilder loginScreenBuilder = builder;

    switch (kind) {
      case 0:
        view.setBackground(
                loginScreenBuilder.createBackground(
                        hasFocus,
                        false));
        break;
      default:
        // When the view loses focus, a new transparent ColorDrawable is created on each change.
        view.setBackground(
                hasFocus
                        ? loginScreenBuilder.createBackground(
                        true,
                        false)
                        : new ColorDrawable(Color.TRANSPARENT));
        break;
    }
  }
}
