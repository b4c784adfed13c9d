package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/** The keyboard's search in the catalogue's field (kind 2): the grid shows what matches, the keyboard closes and focus goes to the grid. */
public final class EditorActionHandler implements TextView.OnEditorActionListener {
    public final CategoryScreen screen;
    public final int kind;

    public EditorActionHandler(CategoryScreen screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        screen.refresh();
        screen.gridView.requestFocus();
        return true;
    }
}
