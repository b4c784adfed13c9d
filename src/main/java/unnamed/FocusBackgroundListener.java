package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.streamplayplus.tv.MainActivity;

public final class FocusBackgroundListener implements View.OnFocusChangeListener {

  public final LoginScreenBuilder botaoTexto;
  public final int botaoLogin;

  public FocusBackgroundListener(LoginScreenBuilder screenBuilder, int i) {
    botaoLogin = i;
    botaoTexto = screenBuilder;
  }

  @Override
  public final void onFocusChange(View view, boolean hasFocus) {
    LoginScreenBuilder loginScreenBuilder = botaoTexto;

    switch (botaoLogin) {
      case 0:
        // Kind 0 always gets a drawn background, either focused or unfocused.
        view.setBackground(
                loginScreenBuilder.createBackground(
                        hasFocus,
                        false));
        break;
      default:
        ActivityState acMain = MainActivity.defaultOptions;
        // Other kinds show a background only while focused and are transparent otherwise.
        view.setBackground(
                hasFocus
                        ? loginScreenBuilder.createBackground(
                        true,
                        false)
                        : new ColorDrawable(0));
        break;
    }
  }
}
