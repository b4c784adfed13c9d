/*
 * Turns a list of VideoItem values into cards built entirely in code. onCreateViewHolder builds a
 * column with a poster frame, a pill overlay and three text lines, sized from the host's
 * cardWidth. onBindViewHolder fills one card from an item, attaches new listeners and starts a
 * Glide poster load, and onViewRecycled clears that load. items starts empty, so no cards appear
 * until a list is assigned.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.streamplayplus.tv.MainActivity;

import java.util.Collections;
import java.util.List;

public final class VideoRowAdapter extends BaseAdapter {
    public final VideosScreen host;
    public final VideoRow config;
    public List items = Collections.<VideoItem>emptyList();

    public VideoRowAdapter(VideosScreen host, VideoRow config) {
        this.host = host;
        this.config = config;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        CardHolder card = (CardHolder) viewHolder;
        VideoItem item = (VideoItem) this.items.get(position);
        VideosScreen vs = this.host;
        card.titleView.setText(item.title);
        card.subtitleView.setText(item.channel);
        card.metaView.setText(VideosScreen.buildMetaLine(item));
        card.detailView.setText(item.duration);
        TextView dv = card.detailView;
        // An empty detail line is gone, so it takes no space.
        int vis = item.duration.isEmpty() ? View.GONE : View.VISIBLE;
        dv.setVisibility(vis);
        // The tag and content description are set on every bind because a recycled view still
        // carries the previous item's values.
        card.itemView.setTag("video-card-" + item.id);
        card.itemView.setContentDescription(item.title);
        // Listeners are recreated on every bind so that each one captures this card and item
        // rather than earlier ones.
        View.OnClickListener clickListener = new VideoClickListener(this, card, item);
        card.itemView.setOnClickListener(clickListener);
        // Selection follows current focus, so a recycled view that no longer has focus does not
        // stay highlighted.
        card.selectable.setSelected(card.itemView.hasFocus());
        ViewOwnerCallback focusCb = new ViewOwnerCallback(this, card, 3);
        card.itemView.setOnFocusChangeListener(focusCb);
        // After the key listener, the poster is loaded at cardWidth by cardWidth * 9 / 16 (320
        // gives 180). The same dark colour is used as placeholder and as error image, so a failed
        // load looks like one still pending.
        VideosScreenCallback ke = new VideosScreenCallback(this, card, 7);
        card.itemView.setOnKeyListener(ke);
        ((ImageRequest) ((ImageRequest) ((ImageRequest) ((ImageRequest) ((ImageRequest) com.bumptech.glide.Glide
            .with(vs.activity)
            .load(item.thumbnail)
            .diskCacheStrategy(TypeFilter.ACCEPT_ONLY_2))
            .override(vs.cardWidth, vs.cardWidth * 9 / 16)) // 16:9 aspect ratio
            .transform(new ImageTransformation(), true))
            .placeholder(new ColorDrawable(-15132908)))
            .error(new ColorDrawable(-15132908)))
            .into(card.posterView);  //set image to card
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        VideosScreen vs = this.host;

        // --- card root: vertical column ---
        // it is root view group for the whole card item in the row
        LinearLayout card = vs.activity.createColumn();
        // The background is set to transparent after styleFocusable. The 3dp top and side padding
        // surround the poster, and child clipping is turned off for this card.
        vs.styleFocusable(card, false);
        card.setBackgroundColor(Color.TRANSPARENT);
        card.setPadding(vs.dp(3), vs.dp(3), vs.dp(3), 0);
        card.setClipChildren(false);

        // --- poster frame ---
        FrameLayout posterFrame = new FrameLayout(vs.activity);
        FocusBackground outerBg = new FocusBackground(vs.dp(9), false);
        posterFrame.setBackground(outerBg);
        // Clips the frame's content, including the poster image, to the outline its background
        // provides.
        posterFrame.setClipToOutline(true);
        // The second argument is at least 3, even where 5dp comes to fewer pixels.
        RoundedBackground innerBg = new RoundedBackground(
            vs.dp(9), Math.max(3, vs.dp(5)), 1);
        posterFrame.setForeground(innerBg);
        ImageView posterImage = new ImageView(vs.activity);
        posterImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        posterFrame.addView(posterImage, new FrameLayout.LayoutParams(-1, -1));

        TextView epgPill = vs.createText("", 17, -526345);
        epgPill.setGravity(Gravity.CENTER);
        epgPill.setPadding(vs.dp(6), vs.dp(2), vs.dp(6), vs.dp(2));
        epgPill.setBackground(Colors.roundedBackground(vs.dp(5), -436207616, Color.TRANSPARENT));
        // The pill has wrap-content width and 25dp height, and gravity 85 is BOTTOM | RIGHT; the
        // margins inset it 6dp from that corner.
        FrameLayout.LayoutParams pillParams = new FrameLayout.LayoutParams(
            -2, vs.dp(25), 85);
        pillParams.setMargins(0, 0, vs.dp(6), vs.dp(6));
        posterFrame.addView(epgPill, pillParams);
        // Poster height is 9/16 of the card width less the two 3dp side paddings. A cardWidth of
        // 320 with dp(6) = 12 gives 308 * 9 / 16 = 173 after integer division.
        card.addView(posterFrame, new LinearLayout.LayoutParams(
            -1, (vs.cardWidth - vs.dp(6)) * 9 / 16));

        // --- title 2 lines ---
        boolean compact = this.config.isNextRow;
        TextView titleView = vs.createText("", compact ? 18 : 21, -526345);
        titleView.setMaxLines(2);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setPadding(vs.dp(3), vs.dp(6), vs.dp(3), 0);
        card.addView(titleView, new LinearLayout.LayoutParams(-1, vs.dp(compact ? 44 : 57)));

        // --- subtitle ---
        TextView subtitleView = vs.createText("", compact ? 17 : 19, -4738379);
        subtitleView.setSingleLine(true);
        subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        subtitleView.setPadding(vs.dp(3), 0, vs.dp(3), 0);
        card.addView(subtitleView, new LinearLayout.LayoutParams(-1, vs.dp(23)));

        // --- meta line ---
        TextView detailView = vs.createText("", compact ? 16 : 18, -4738379);
        detailView.setSingleLine(true);
        detailView.setEllipsize(TextUtils.TruncateAt.END);
        detailView.setPadding(vs.dp(3), 0, vs.dp(3), 0);
        card.addView(detailView, new LinearLayout.LayoutParams(-1, vs.dp(22)));

        // Each card is cardWidth wide and fills the row's height, and the 16dp right margin spaces
        // it from the next card.
        CardLayoutParams layoutParams = new CardLayoutParams(vs.cardWidth, -1);
        layoutParams.rightMargin = vs.dp(16);
        card.setLayoutParams(layoutParams);
        CardHolder cardHolder = new CardHolder(
            card, posterFrame, posterImage, epgPill, titleView, subtitleView, detailView);

        return cardHolder;
    }

    @Override
    public final void onViewRecycled(BaseViewHolder viewHolder) {
        CardHolder card = (CardHolder) viewHolder;
        MainActivity activity = this.host.activity;
        // Clearing cancels any pending load into this poster and releases its image, so a reused
        // card cannot show the previous item's thumbnail.
        com.bumptech.glide.Glide.with(activity).clear(card.posterView);
    }
}
