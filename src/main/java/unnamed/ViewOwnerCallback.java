package unnamed;

import android.view.View;

/** Focus on a video card (kind 3): the poster frame shows it selected, and the row remembers the focused card. */
public final class ViewOwnerCallback implements View.OnFocusChangeListener {
    public final VideoRowAdapter adapter;
    public final CardHolder card;
    public final int kind;

    public ViewOwnerCallback(VideoRowAdapter adapter, CardHolder card, int kind) {
        this.adapter = adapter;
        this.card = card;
        this.kind = kind;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Selection follows focus both ways, so a card that loses focus also loses its selected
        // look.
        card.selectable.setSelected(hasFocus);
        if (hasFocus) {
            // Only gaining focus writes the index, so after focus leaves the row the last focused
            // card is still remembered.
            adapter.config.focusedIndex = card.getBindingAdapterPosition();
        }
    }
}
