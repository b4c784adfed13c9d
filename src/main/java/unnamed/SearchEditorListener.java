/*
 * Turns the field's editor actions into a search: the keyboard's search or done action, or a
 * hardware Enter press, submits the field with the page flag passed along.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

/** The keyboard's search (or enter) in a videos search field searches its text. */
public final class SearchEditorListener implements TextView.OnEditorActionListener {
    public final VideosScreen screen;
    public final EditText field;
    public final boolean playerPage;

    public SearchEditorListener(VideosScreen screen, EditText field, boolean playerPage) {
        this.screen = screen;
        this.field = field;
        this.playerPage = playerPage;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // The event is null for plain keyboard actions. Only Enter's key down counts, so one press
        // submits once.
        boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN;
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE || enter) {
            screen.submitSearch(field, playerPage);
            return true;
        }
        // Returning false leaves every other action to the default behaviour.
        return false;
    }
}
