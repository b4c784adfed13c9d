/*
 * Shows sports leagues as cards in a row list. onCreateViewHolder builds each card in code, sized
 * so five fit across the screen width. onBindViewHolder fills a card from the GameEntry at its
 * position and attaches a click listener and a logo load. onViewRecycled clears that load through
 * Glide.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.streamplayplus.tv.MainActivity;

public final class LeagueAdapter extends AsyncCategoryAdapter {
    public final SportsScreen host;

    public LeagueAdapter(SportsScreen sportsScreen) {
        super(new ActivityState(3));
        this.host = sportsScreen;
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder baseViewHolder, int position) {
        ChannelViewHolder channelViewHolder = (ChannelViewHolder) baseViewHolder;
        // Items come from the loader's read-only list, so the position must be within that list's
        // current size.
        GameEntry gameEntry = (GameEntry) this.loader.readOnlyList.get(position);
        channelViewHolder.titleView.setText(gameEntry.league);
        View view = channelViewHolder.itemView;
        view.setContentDescription(gameEntry.league);
        view.setOnClickListener(new ClickDispatchListener(this, gameEntry, 11));
        this.host.loadImage(gameEntry.logoUrl, channelViewHolder.thumbnailView);
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        SportsScreen sportsScreen = this.host;
        MainActivity mainActivity = sportsScreen.activity;
        LinearLayout createRow = mainActivity.createRow();
        ViewFactory viewFactory = sportsScreen.layoutHelper;
        createRow.setPadding(viewFactory.dp(12.0f), viewFactory.dp(6.0f), viewFactory.dp(10.0f), viewFactory.dp(6.0f));
        ViewStyles.applyViewStyle(viewFactory.dp(10.0f), createRow, true);
        createRow.setBackground(new IconDrawable(sportsScreen));
        // View.setForeground exists only from API 23, so older devices get no focus ring.
        if (Build.VERSION.SDK_INT >= 23) {
            createRow.setForeground(new FocusRingDrawable(true, viewFactory.dp(10.0f), true));
        }
        createRow.setClipToOutline(true);
        createRow.setOutlineProvider(new OutlineProvider(this, 1));
        // Width is the screen width minus 56 dp, split five ways, minus 8 dp for margins. If dp
        // maps 1 to 1.5 px on a 1920 px screen: (1920 - 84) / 5 = 367, and 367 - 12 = 355 px.
        // Height -1 is MATCH_PARENT.
        CardLayoutParams cardLayoutParams = new CardLayoutParams(((mainActivity.getResources().getDisplayMetrics().widthPixels - viewFactory.dp(56.0f)) / 5) - viewFactory.dp(8.0f), -1);
        // Left and right margins add up to 8 dp, the amount taken off each card's width above.
        cardLayoutParams.setMargins(viewFactory.dp(3.0f), viewFactory.dp(3.0f), viewFactory.dp(5.0f), viewFactory.dp(3.0f));
        createRow.setLayoutParams(cardLayoutParams);
        ImageView imageView = new ImageView(mainActivity);
        createRow.addView(imageView, new LinearLayout.LayoutParams(viewFactory.dp(60.0f), -1));
        int primaryColor = Colors.PRIMARY;
        StyledTextView titleText = viewFactory.createText("", 15.0f, -328449);
        titleText.setPadding(viewFactory.dp(9.0f), 0, 0, 0);
        titleText.setMaxLines(2);
        // Zero width with weight 1 lets the title fill whatever the 60 dp logo leaves.
        createRow.addView(titleText, new LinearLayout.LayoutParams(0, -1, 1.0f));
        return new ChannelViewHolder(createRow, imageView, titleText);
    }

    @Override
    public final void onViewRecycled(BaseViewHolder baseViewHolder) {
        // Clearing cancels any pending load for the view and releases its image, so a reused
        // holder does not keep another league's logo.
        com.bumptech.glide.Glide.with(this.host.activity).clear(((ChannelViewHolder) baseViewHolder).thumbnailView);
    }
}
