package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.streamplayplus.tv.MainActivity;

public final class DpadNavigationListener implements View.OnKeyListener {

  public final ScaledEditText entrar;
  public final Button botaoEntrar;
  public final ScalingButton botaoModoRapido;
  public final ScaledEditText botaoManual;

  public DpadNavigationListener(
          ScaledEditText entrar,
          Button botaoEntrar,
          ScalingButton modoRapido,
          ScaledEditText menuItemView) {
    this.entrar = entrar;
    this.botaoEntrar = botaoEntrar;
    this.botaoModoRapido = modoRapido;
    this.botaoManual = menuItemView;
  }

  @Override
  public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
    ActivityState acMai = MainActivity.defaultOptions;
    // Only ACTION_DOWN is handled, so each press acts once. Key up and repeats fall through as
    // unhandled.
    if (keyEvent.getAction() == 0) {
      // DPAD_CENTER and ENTER both activate the entry item.
      if (keyCode == 23 || keyCode == 66) {
        entrar.performClick();
        return true;
      }
      // DPAD_RIGHT, DOWN and UP move focus explicitly instead of using default focus search.
      if (keyCode == 22) {
        botaoEntrar.requestFocus();
        return true;
      }
      if (keyCode == 20) {
        botaoModoRapido.requestFocus();
        return true;
      }
      if (keyCode == 19) {
        botaoManual.requestFocus();
        return true;
      }
    }
    // Other keys are left to the default handling.
    return false;
  }
}
