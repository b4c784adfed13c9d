/*
 * One listener per settings menu button, fixed to that button's section index. A right press shows
 * the section through select and moves focus to the first focusable child of the rebuilt column.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

/** Right on a settings menu button shows its section and moves the focus into it. */
public final class SettingsKeyListener implements View.OnKeyListener {
    public final SettingsHost host;
    public final int index;

    public SettingsKeyListener(SettingsHost host, int index) {
        this.host = host;
        this.index = index;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Key-up events and other keys return false, so the view's default handling still runs.
        if (keyCode != KeyEvent.KEYCODE_DPAD_RIGHT || event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        host.select(index);
        ViewGroup column = (ViewGroup) host.contentColumn;
        for (int i = 0; i < column.getChildCount(); i++) {
            if (column.getChildAt(i).isFocusable()) {
                return column.getChildAt(i).requestFocus();
            }
        }
        // When no child can take focus, the key is still consumed and the focus stays on the menu.
        return true;
    }
}
