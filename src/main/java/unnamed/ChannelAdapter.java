package unnamed;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

/**
 * The channels of LiveTvScreen: a row each with its logo and name. A click chooses the channel
 * (ClickDispatchListener kind 2), a long press offers to add or remove it as a favourite; rows are
 * spacing high once the list has a height (LayoutChangeListener mode 0).
 */
public final class ChannelAdapter extends ListUpdateController {
    public final LiveTvScreen screen;
    public int spacing;

    public ChannelAdapter(LiveTvScreen screen) {
        super(screen.activity, new ArgumentsFactory(screen, 1));
        this.screen = screen;
        // The rows are the items that the screen's refresh lists.
        this.items = screen.items;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent) {
        ViewFactory vf = screen.viewFactory;
        LinearLayout row = host.createRow();
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(vf.dp(8), 0, vf.dp(8), 0);
        ViewStyles.applyViewStyle(vf.dp(10), row, false);
        CardLayoutParams params = new CardLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, vf.dp(54));
        params.setMargins(vf.dp(2), vf.dp(3), vf.dp(2), vf.dp(3));
        row.setLayoutParams(params);
        ImageView logo = new ImageView(host);
        logo.setScaleType(ImageView.ScaleType.FIT_CENTER);
        row.addView(logo, new LinearLayout.LayoutParams(vf.dp(44), vf.dp(36)));
        StyledTextView name = vf.createText("", 15F, 0xFFFAFCFF);
        name.setTypeface(null, Typeface.BOLD);
        name.setSingleLine(true);
        name.setPadding(vf.dp(10), 0, 0, 0);
        row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1F));
        name.setGravity(Gravity.CENTER_VERTICAL);
        return new ChannelViewHolder(row, logo, name);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder h, int position) {
        ChannelViewHolder holder = (ChannelViewHolder) h;
        StreamItem item = (StreamItem) items.get(position);
        holder.titleView.setText(item.title);
        holder.itemView.setTag(item.id);
        holder.itemView.setContentDescription(item.title);
        holder.itemView.setSelected(screen.currentChannel != null && screen.currentChannel.id.equals(item.id));
        if (item.iconUrl.isEmpty()) {
            Glide.with(host).clear(holder.thumbnailView);
            holder.thumbnailView.setImageResource(com.streamplayplus.tv.R.drawable.cine_launcher);
        } else {
            Glide.with(host).load(item.iconUrl).into(holder.thumbnailView);
        }
        holder.itemView.setOnClickListener(new ClickDispatchListener(this, item, 2));
        holder.itemView.setOnLongClickListener(new FavoriteLongClickListener(this, item, 0));
        holder.itemView.setOnFocusChangeListener(new FocusChangeHandler(this, holder, 1));
        holder.itemView.setOnKeyListener(new KeyAction(this, holder, 0));
        update(holder, false);
    }

    /** Gives the row the height of the list's rows (spacing), when it is known. */
    public void update(ChannelViewHolder holder, boolean animate) {
        if (spacing > 0 && holder.itemView.getLayoutParams().height != spacing) {
            holder.itemView.getLayoutParams().height = spacing;
            holder.itemView.requestLayout();
        }
    }
}
