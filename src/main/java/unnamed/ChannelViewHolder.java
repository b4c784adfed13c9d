package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** A channel row: its logo and its name. */
public final class ChannelViewHolder extends BaseViewHolder {
    public final ImageView thumbnailView;
    public final TextView titleView;

    public ChannelViewHolder(View itemView, ImageView thumbnailView, TextView titleView) {
        super(itemView);
        this.thumbnailView = thumbnailView;
        this.titleView = titleView;
    }
}
