package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** A video card of a row: the poster frame (selected while the card has focus), the poster, the duration pill, title, channel and meta line. */
public final class CardHolder extends BaseViewHolder implements PageSource {
    public final View selectable;
    public final ImageView posterView;
    public final TextView detailView, titleView, subtitleView, metaView;

    public CardHolder(View itemView, View selectable, ImageView posterView, TextView detailView, TextView titleView, TextView subtitleView, TextView metaView) {
        // itemView is the whole card; selectable is the separate frame that takes the selected
        // state.
        super(itemView);
        this.selectable = selectable;
        this.posterView = posterView;
        this.detailView = detailView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.metaView = metaView;
    }

    /** The card's place in its row. */
    @Override
    public int currentPage() {
        // NO_POSITION (-1) while the holder is not bound to an item, for example during removal.
        return getBindingAdapterPosition();
    }
}
