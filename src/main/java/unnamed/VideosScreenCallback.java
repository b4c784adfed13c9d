package unnamed;

import android.view.KeyEvent;
import android.view.View;

/**
 * D-pad on a video card (kind 7): right pages the next ten in when it leaves the last shown card and
 * stops at the row's end, left stops at its start, up and down go to the row above or below (or the
 * player's buttons) as the row's own key handling does.
 */
public final class VideosScreenCallback implements View.OnKeyListener {
    public final VideoRowAdapter adapter;
    public final CardHolder card;
    public final int kind;

    public VideosScreenCallback(VideoRowAdapter adapter, CardHolder card, int kind) {
        this.adapter = adapter;
        this.card = card;
        this.kind = kind;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        VideoRow row = adapter.config;
        int position = card.getBindingAdapterPosition();
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // Not yet at the last shown card: returning false lets the default focus search
                // move right.
                if (position < adapter.getItemCount() - 1) {
                    return false;
                }
                // At the last shown card, the row focuses the next item when it has one. Either
                // way the key is consumed, so focus never leaves the row's end.
                if (position < row.items.size() - 1) {
                    row.focusItem(position + 1);
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // Consumed only at the first card (or a position below 0), so focus cannot leave
                // the row's start.
                return position <= 0;
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return new KeyNavigationListener(row, row.isNextRow, 1).onKey(view, keyCode, event);
            default:
                return false;
        }
    }
}
