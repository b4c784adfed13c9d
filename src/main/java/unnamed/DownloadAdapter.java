/*
 * Feeds the base adapter's loaded items into rows whose kind the constructor fixes: episode rows
 * for a SeriesDetailScreen in mode 0 and GameEntry cards for a SportsScreen otherwise.
 * onCreateViewHolder, onBindViewHolder and onViewRecycled each switch on mode and cast host to the
 * matching screen, so mode and host must always agree. Episode binding reads watch progress from
 * the screen's episodesById map, falls back to a stored duration and picks the first non-empty
 * image. Card recycling clears the card's image loads.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.streamplayplus.tv.MainActivity;

import java.util.Locale;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

/**
 * List adapter with two layouts: episode rows for a SeriesDetailScreen (mode 0)
 * and featured cards for a SportsScreen (mode 1).
 */
public final class DownloadAdapter extends AsyncCategoryAdapter {
    /**
     * 0 means episode rows; create and bind treat every other value as cards, while recycling acts
     * only on exactly 1.
     */
    public final int mode;
    /**
     * Cast to SeriesDetailScreen or SportsScreen by mode at each use, so a mismatch fails with
     * ClassCastException.
     */
    public final Object host;

    /**
     * Card mode passes SportsScreen.ITEM_DIFF to the base adapter and, unlike the episode
     * constructor, changes the restoration policy.
     */
    public DownloadAdapter(SportsScreen screen) {
        super(SportsScreen.ITEM_DIFF);
        this.mode = 1;
        this.host = screen;
        // Update the state-restoration policy and notify observers.
        setStateRestorationPolicy(StateRestorationPolicy.PREVENT);
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        int mode = this.mode;
        switch (mode) {
            case 0:
                {
                    EpisodeRowHolder row = (EpisodeRowHolder) holder;
                    SeriesDetailScreen screen = (SeriesDetailScreen) this.host;
                    StreamItem item = (StreamItem) this.loader.readOnlyList.get(position);
                    TextView number = row.numberView;
                    ProgressBar progress = row.progressBar;
                    StyledTextView duration = row.durationView;
                    View itemView = row.itemView;
                    JSONObject json = item.json;
                    String id = item.id;
                    // Uses episode_num when present, else the 1-based position, zero-padded with
                    // Locale.ROOT; position 4 without the field shows 05.
                    number.setText(String.format(Locale.ROOT, "%02d", Integer.valueOf(json.optInt("episode_num", position + 1))));
                    row.nameView.setText(SeriesJson.firstString(json, "title", "name"));
                    JSONObject details = json.optJSONObject("info");
                    StyledTextView plot = row.descriptionView;
                    plot.setText(SeriesJson.firstString(details, "plot", "description"));
                    // An empty plot is hidden rather than left as blank space.
                    plot.setVisibility(plot.getText().length() == 0 ? View.GONE : View.VISIBLE);
                    StreamItem progressItem = (StreamItem) screen.episodesById.get(id);
                    String durationText = SeriesJson.durationText(json);
                    long durationMs;
                    // The progress entry's duration wins when positive; a missing entry or a zero
                    // or negative duration reads the saved value, which defaults to 0.
                    if (progressItem == null || (durationMs = progressItem.durationMs) <= 0L) {
                        // Fall back to the duration stored in preferences.
                        IptvClient store = screen.session;
                        ExecutorService executor = PrefetchExecutor.EXECUTOR;
                        durationMs = store.prefs.getLong(PrefetchExecutor.durationKey(store, item), 0L);
                    }
                    // Minutes are derived only when the JSON gave no text, rounded and raised to
                    // at least 1: 2,700,000 ms gives 45 min, 20,000 ms gives 1 min.
                    if (durationText.isEmpty() && durationMs > 0L) {
                        durationText = Math.max(1, Math.round(durationMs / 60000.0F)) + " min";
                    }
                    duration.setText(durationText.isEmpty() ? "\u2014 min" : durationText);
                    duration.setVisibility(View.VISIBLE);
                    // The bar shows only with both a positive watched time and a positive
                    // duration.
                    progress.setVisibility(progressItem != null && progressItem.watchedMs > 0L && progressItem.durationMs > 0L
                            ? View.VISIBLE : View.GONE);
                    long totalMs;
                    int watched;
                    // Progress is in thousandths of the duration, capped at 1000; 600,000 of
                    // 2,400,000 ms gives 250. The duration check guards the division.
                    if (progressItem != null && (totalMs = progressItem.durationMs) > 0L) {
                        watched = (int) Math.min(1000L, progressItem.watchedMs * 1000L / totalMs);
                    } else {
                        watched = 0;
                    }
                    progress.setProgress(watched);
                    itemView.setContentDescription(item.title);
                    // Marks the row the screen holds as its pending episode.
                    itemView.setSelected(id.equals(screen.pendingEpisodeId));
                    ImageLoader loader = com.bumptech.glide.Glide.with(screen.activity);
                    SeriesJson images = screen.seriesData;
                    JSONObject info = json.optJSONObject("info");
                    Object movieImage = info == null ? null : info.opt("movie_image");
                    Object coverBig = info != null ? info.opt("cover_big") : null;
                    Object cover = json.opt("cover");
                    Object streamIcon = json.opt("stream_icon");
                    // First non-empty image, ending with the screen's own fallbacks.
                    Object[] candidates = new Object[] {
                            movieImage, coverBig, cover, streamIcon, images.backdropUrl, images.coverUrl
                    };
                    // Candidates run from the episode's own art to the series backdrop and cover;
                    // if all are empty, the empty string goes to the loader.
                    String imageUrl = "";
                    for (Object candidate : candidates) {
                        String value = SeriesJson.asString(candidate);
                        if (!value.isEmpty()) {
                            imageUrl = value;
                            break;
                        }
                    }
                    loader.load(imageUrl).centerCrop().into(row.posterView);
                    // Listeners are set on every bind because a recycled holder otherwise keeps
                    // those of its previous item.
                    itemView.setOnClickListener(new ClickDispatchListener(this, item, 7));
                    itemView.setOnFocusChangeListener(new FocusChangeHandler(this, item, 2));
                    itemView.setOnKeyListener(new KeyAction(this, row, 4));
                    return;
                }
            default:
                ((CardViewHolder) holder).card.bind((GameEntry) this.loader.readOnlyList.get(position));
                return;
        }
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent) {
        int mode = this.mode;
        Object host = this.host;
        switch (mode) {
            case 0:
                return new EpisodeRowHolder((SeriesDetailScreen) host);
            default:
                {
                    SportsScreen screen = (SportsScreen) host;
                    FeaturedView cardView = new FeaturedView(screen, false);
                    // Fits six cards across the width left after 56 dp, less 8 dp for the 3 dp and
                    // 5 dp side margins; e.g. 1920 px with dp doubling gives (1920 - 112) / 6 -
                    // 16 = 285 px.
                    ViewGroup.MarginLayoutParams lp = new CardLayoutParams(
                            (((screen.activity.getResources().getDisplayMetrics().widthPixels
                                    - screen.layoutHelper.dp(56.0F)) / 6)
                                    - screen.layoutHelper.dp(8.0F)),
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    lp.setMargins(screen.layoutHelper.dp(3.0F), screen.layoutHelper.dp(3.0F),
                            screen.layoutHelper.dp(5.0F), screen.layoutHelper.dp(3.0F));
                    cardView.setLayoutParams(lp);
                    return new CardViewHolder(cardView);
                }
        }
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        switch (mode) {
            case 1:
                {
                    // Clears Glide loads for the card's three images so a recycled card does not
                    // keep its previous entry's art; the overlay goes through the application
                    // context's request manager.
                    CardViewHolder cardHolder = (CardViewHolder) holder;
                    MainActivity activity = ((SportsScreen) host).activity;
                    com.bumptech.glide.Glide.with(activity).clear(cardHolder.card.image);
                    ImageLoader loader = com.bumptech.glide.Glide.with(activity);
                    FeaturedView card = cardHolder.card;
                    loader.clear(card.backgroundImage);
                    com.bumptech.glide.Glide.with(activity.getApplicationContext()).clear(card.overlayImage);
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Episode mode passes SeriesDetailScreen.emptyState to the base adapter and leaves the
     * state-restoration policy unchanged.
     */
    public DownloadAdapter(SeriesDetailScreen screen) {
        super(SeriesDetailScreen.emptyState);
        this.mode = 0;
        this.host = screen;
    }
}
