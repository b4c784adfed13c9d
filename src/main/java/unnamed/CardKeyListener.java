package unnamed;

import android.view.KeyEvent;
import android.view.View;

/** D-pad on a home row's card: up and down move to the previous and next row with content (HomeScreen.moveFocus). */
public final class CardKeyListener implements View.OnKeyListener {
    public final HomeRowAdapter adapter;
    public final HomeCardHolder holder;
    public final int kind;

    public CardKeyListener(HomeRowAdapter adapter, HomeCardHolder holder, int kind) {
        this.adapter = adapter;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only key-down of up or down is taken; other keys and key-up go on to the default focus
        // handling.
        if (event.getAction() != KeyEvent.ACTION_DOWN
                || keyCode != KeyEvent.KEYCODE_DPAD_UP && keyCode != KeyEvent.KEYCODE_DPAD_DOWN) {
            return false;
        }
        adapter.home.moveFocus(adapter.row, keyCode == KeyEvent.KEYCODE_DPAD_UP ? -1 : 1);
        // Consumed whatever moveFocus does, so the default focus search never runs for up or down.
        return true;
    }
}
