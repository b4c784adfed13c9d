package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

/**
 * D-pad on a videos search field: OK searches its text, down goes to the player's buttons (player
 * page) or the first row, right from the end of the text goes to "Início".
 */
public final class SearchKeyListener implements View.OnKeyListener {
    public final VideosScreen screen;
    public final boolean playerPage;
    public final EditText field;
    public final Button homeButton;

    public SearchKeyListener(VideosScreen screen, boolean playerPage, EditText field, Button homeButton) {
        this.screen = screen;
        this.playerPage = playerPage;
        this.field = field;
        this.homeButton = homeButton;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only key-down is handled. Key-up returns false, so other handlers still receive it.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                screen.submitSearch(field, playerPage);
                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // On the player page without a fullscreen button, down falls back to the first
                // row.
                if (playerPage && screen.fullscreenButton != null) {
                    screen.fullscreenButton.requestFocus();
                } else {
                    screen.focusRow(0, 0);
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // While the cursor is inside the text, right only moves the cursor. The field is
                // left only from the end of the text.
                if (field.getSelectionEnd() < field.length()) {
                    return false;
                }
                homeButton.requestFocus();
                return true;
            default:
                return false;
        }
    }
}
