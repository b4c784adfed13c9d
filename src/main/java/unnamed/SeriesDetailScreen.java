/*
 * Builds and drives a series detail screen. The top area holds a backdrop, poster, metadata and
 * play/continue/favorite buttons, and below it sit a season list and an episode list. seriesData
 * must be assigned before buildView, which turns each season's JSON into StreamItems, lays out
 * every view, indexes watch history and selects the first season. After that, selectSeason swaps
 * the episode list and remembers each season's scroll state, and refresh re-reads history and
 * favorite state. prefetchVisible queues background detail loads for rows near the viewport, and
 * starting playback gives the activity a copy of every episode as its play queue.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.streamplayplus.tv.MainActivity;

import j$.util.Collection$_EL;
import j$.util.Map$_EL;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

public final class SeriesDetailScreen {
    public static final ScreenState emptyState = new ScreenState(1);
    public boolean prefetchEnabled = true;
    /**
     * Episode ids already submitted for detail prefetch; Set.add returning false for a known id
     * keeps it from being queued twice.
     */
    public final HashSet prefetchRequested = new HashSet<>();
    public final IptvClient session;
    public final StreamItem seriesItem;
    public final MainActivity activity;
    public final ViewFactory viewFactory;
    /**
     * Must be set before buildView runs; refresh returns early while it is null.
     */
    public SeriesJson seriesData;
    /**
     * First in-progress history entry that matches one of this series' episodes, or null; it
     * drives the Continue button and its progress bar.
     */
    public StreamItem nextEpisode;
    public RecyclerView seasonList;
    public RecyclerView episodeList;
    public StyledTextView episodeHeader;
    public StyledTextView emptyEpisodesLabel;
    public FrameLayout heroLayout;
    public Button playButton;
    public Button continueButton;
    public Button favoriteButton;
    public ProgressBar progressBar;
    /**
     * Stays empty until the first selectSeason call, which tells selectSeason there is no previous
     * list state to save.
     */
    public String selectedSeason = "";
    /**
     * Id of the episode last started from this screen; selectSeason resets it to empty.
     */
    public String pendingEpisodeId = "";
    /**
     * Season key to that season's episodes, inserted in seriesData.seasons order, which the
     * LinkedHashMap keeps.
     */
    public final LinkedHashMap episodesBySeason = new LinkedHashMap<>();
    /**
     * Every episode of every season, in season order and then JSON order; it is copied into the
     * activity's play queue.
     */
    public final ArrayList allEpisodes = new ArrayList<>();
    /**
     * History entries for this series keyed by episode id, rebuilt on each indexEpisodes call.
     */
    public final HashMap episodesById = new HashMap<>();
    /**
     * Saved episode-list layout manager state per season key, written when the screen leaves that
     * season.
     */
    public final HashMap listStates = new HashMap<>();
    public final DownloadAdapter episodeAdapter = new DownloadAdapter(this);
    public final SeasonAdapter seasonAdapter = new SeasonAdapter(this, 0);

    public SeriesDetailScreen(MainActivity activity, StreamItem seriesItem) {
        this.activity = activity;
        session = activity.appServices;
        this.seriesItem = seriesItem;
        viewFactory = new ViewFactory(activity);
    }

    /**
     * Creates a factory button with a 24dp tinted icon as its left compound drawable and applies
     * the shared view style with a 10dp value.
     */
    public final Button createIconButton(String text, String icon, Runnable action) {
        ViewFactory factory = viewFactory;
        Button button = factory.createButton(text, null, action);
        button.setPadding(factory.dp(20.0F), 0, factory.dp(15.0F), 0);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, factory.dp(19.0F));
        int iconSize = factory.dp(24.0F);
        button.setCompoundDrawables(new TintedIconDrawable(icon, iconSize, -328449, 1), null, null, null);
        ViewStyles.applyViewStyle(factory.dp(10.0F), button, false);
        return button;
    }

    public final void buildView() {
        // Converts each season's raw JSON episodes into StreamItems and fills both the per-season
        // map and the flat list used for the play queue.
        ArrayList seasons = seriesData.seasons;
        int size = seasons.size();
        for (int i = 0; i < size; i++) {
            String season = (String) seasons.get(i);
            ArrayList episodes = new ArrayList<>();
            for (JSONObject object : (List<JSONObject>) seriesData.episodes.get(season)) {
                StreamItem episode = new StreamItem("episode", object);
                episodes.add(episode);
                allEpisodes.add(episode);
            }
            episodesBySeason.put(season, episodes);
        }
        MainActivity activity = this.activity;
        // Replaces whatever the activity was showing; the top area takes 49% of the screen height,
        // and the panels below get the rest through weight 1.
        activity.contentLayout.removeAllViews();
        int widthPixels = activity.getResources().getDisplayMetrics().widthPixels;
        int heightPixels = activity.getResources().getDisplayMetrics().heightPixels;
        heroLayout = new FrameLayout(activity);
        activity.contentLayout.addView(heroLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(heightPixels * 0.49F)));
        // The backdrop covers the right-hand 79% of the width; with an empty URL only the gradient
        // overlays are drawn.
        if (!seriesData.backdropUrl.isEmpty()) {
            ImageView backdrop = new ImageView(activity);
            backdrop.setScaleType(ImageView.ScaleType.CENTER_CROP);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(Math.round(widthPixels * 0.79F),
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT);
            heroLayout.addView(backdrop, params);
            com.bumptech.glide.Glide.with(activity.getApplicationContext()).load(seriesData.backdropUrl).into(backdrop);
        }
        View fadeLeft = new View(activity);
        // Both full-size gradient overlays are added after the backdrop, so they draw on top of
        // it.
        fadeLeft.setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{-16250872, -318240760, -1744304120, 537397256}));
        heroLayout.addView(fadeLeft, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View fadeBottom = new View(activity);
        fadeBottom.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0, 537397256, -536344568}));
        heroLayout.addView(fadeBottom, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        placeView(heroLayout, new BrandMarkView(activity), 0.038F, 0.038F, 0.166F, 0.155F);
        ScreenAction homeAction = new ScreenAction(this, 2);
        ViewFactory factory = viewFactory;
        View homeButton = factory.createButton("In\u00edcio", "home", homeAction);
        View backButton = factory.createButton("Voltar", "back", new NavAction(activity, 5));
        placeView(heroLayout, homeButton, 0.78F, 0.045F, 0.092F, 0.14F);
        placeView(heroLayout, backButton, 0.881F, 0.045F, 0.092F, 0.14F);
        ImageView poster = new ImageView(activity);
        poster.setScaleType(ImageView.ScaleType.FIT_CENTER);
        poster.setBackground(new FocusRingDrawable(false, factory.dp(10.0F), false));
        poster.setClipToOutline(true);
        placeView(heroLayout, poster, 0.038F, 0.224F, 0.165F, 0.729F);
        com.bumptech.glide.Glide.with(activity.getApplicationContext()).load(seriesData.coverUrl).into(poster);
        String title = seriesItem.title;
        TextView titleView = factory.createText(title, 36.0F, -328449);
        titleView.setTypeface(null, Typeface.BOLD);
        placeView(heroLayout, titleView, 0.229F, 0.256F, 0.53F, 0.139F);
        ViewGroup metaRow = activity.createRow();
        String rating = SeriesJson.firstString(seriesData.info, "age_rating", "certification", "mpaa");
        // An empty rating leaves the badge out of the row.
        if (!rating.isEmpty()) {
            StyledTextView ratingView = factory.createText(rating, 17.0F, -328449);
            ratingView.setGravity(Gravity.CENTER);
            ratingView.setPadding(factory.dp(7.0F), 0, factory.dp(7.0F), 0);
            ratingView.setBackground(Colors.roundedBackground(factory.dp(4.0F), -4912876, -1767148));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, factory.dp(26.0F));
            params.rightMargin = factory.dp(14.0F);
            metaRow.addView(ratingView, params);
        }
        ArrayList details = new ArrayList<>();
        String release = SeriesJson.firstString(seriesData.info, "releaseDate", "releasedate", "year");
        // Only a leading four-digit year is shown: "2019-05-03" gives "2019", while "May 2019" is
        // skipped.
        if (release.length() >= 4 && release.substring(0, 4).matches("\\d{4}")) {
            details.add(release.substring(0, 4));
        }
        String genre = SeriesJson.firstString(seriesData.info, "genre");
        if (!genre.isEmpty()) {
            details.add(genre);
        }
        if (!seriesData.seasons.isEmpty()) {
            // Season count with a singular or plural label: 1 gives "1 Temporada" and 3 gives "3
            // Temporadas".
            details.add(seriesData.seasons.size() + (seriesData.seasons.size() == 1 ? " Temporada" : " Temporadas"));
        }
        // The parts are joined with spaced bars into one text that fills the rest of the row; with
        // no parts the text is empty.
        metaRow.addView(factory.createText(TextUtils.join("   |   ", details), 17.0F, -1646116),
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0F));
        placeView(heroLayout, metaRow, 0.229F, 0.412F, 0.55F, 0.068F);
        String plot = SeriesJson.firstString(seriesData.info, "plot", "description");
        ScrollView plotScroll = new ScrollView(activity);
        // The plot area and its children are kept out of focus, so D-pad navigation moves between
        // the buttons and lists rather than into the text.
        plotScroll.setFillViewport(false);
        plotScroll.setFocusable(false);
        plotScroll.setFocusableInTouchMode(false);
        plotScroll.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        plotScroll.setVerticalScrollBarEnabled(false);
        StyledTextView plotView = factory.createText(plot, 17.0F, -328449);
        plotView.setFocusable(false);
        plotView.setTextIsSelectable(false);
        plotView.setMaxLines(Integer.MAX_VALUE);
        plotView.setEllipsize(null);
        plotView.setGravity(Gravity.TOP);
        plotView.setLineSpacing(factory.dp(3.0F), 1.0F);
        plotScroll.addView(plotView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        placeView(heroLayout, plotScroll, 0.229F, 0.511F, 0.44F, 0.223F);
        // An empty plot hides the area but keeps its place in the layout.
        if (plot.isEmpty()) {
            plotScroll.setVisibility(View.INVISIBLE);
        }
        LinearLayout buttonRow = activity.createRow();
        buttonRow.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        playButton = createIconButton("Assistir", "play", new ScreenAction(this, 3));
        playButton.setTextColor(-328966);
        playButton.setBackground(new PlayButtonBackground());
        playButton.setCompoundDrawables(new TintedIconDrawable("play", factory.dp(24.0F), -328449, 1), null, null, null);
        buttonRow.addView(playButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0F));
        ViewGroup continueFrame = new FrameLayout(activity);
        continueButton = createIconButton("Continuar", "play", new ScreenAction(this, 4));
        continueFrame.addView(continueButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        // Progress is per mille, matching the 0 to 1000 values computed in updateContinueButton.
        progressBar.setMax(1000);
        progressBar.setProgressTintList(ColorStateList.valueOf(Colors.ACCENT));
        progressBar.setProgressBackgroundTintList(ColorStateList.valueOf(-13097429));
        ViewGroup.MarginLayoutParams progressParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, factory.dp(4.0F), Gravity.BOTTOM);
        progressParams.setMargins(factory.dp(23.0F), 0, factory.dp(23.0F), factory.dp(9.0F));
        continueFrame.addView(progressBar, progressParams);
        LinearLayout.LayoutParams continueParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0F);
        continueParams.leftMargin = factory.dp(14.0F);
        buttonRow.addView(continueFrame, continueParams);
        favoriteButton = createIconButton("Favorito", "heart", new ScreenAction(this, 5));
        LinearLayout.LayoutParams favoriteParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.94F);
        favoriteParams.leftMargin = factory.dp(14.0F);
        buttonRow.addView(favoriteButton, favoriteParams);
        placeView(heroLayout, buttonRow, 0.229F, 0.767F, 0.435F, 0.163F);
        TxCastSp.addDetail(activity, buttonRow, seriesItem);
        Colors.styleButtonRow(playButton, continueButton, favoriteButton);
        LinearLayout panels = activity.createRow();
        panels.setBaselineAligned(false);
        activity.contentLayout.addView(panels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0F));
        LinearLayout seasonColumn = activity.createColumn();
        seasonColumn.setPadding(factory.dp(46.0F), factory.dp(12.0F), factory.dp(25.0F), factory.dp(12.0F));
        seasonColumn.setBackgroundColor(-1794635768);
        // The season column takes 22.2% of the screen width; the episode column takes the
        // remainder through weight 1.
        panels.addView(seasonColumn, new LinearLayout.LayoutParams(Math.round(widthPixels * 0.222F), ViewGroup.LayoutParams.MATCH_PARENT));
        seasonColumn.addView(factory.createText("T E M P O R A D A S", 14.0F, -1646116),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, factory.dp(27.0F)));
        seasonList = new RecyclerView(activity);
        seasonList.setId(View.generateViewId());
        seasonList.setContentDescription("Temporadas da s\u00e9rie");
        seasonList.setLayoutManager(new LinearLayoutManager(activity));
        seasonList.setItemAnimator(null);
        seasonList.setAdapter(seasonAdapter);
        seasonColumn.addView(seasonList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0F));
        LinearLayout episodeColumn = activity.createColumn();
        episodeColumn.setPadding(factory.dp(23.0F), factory.dp(12.0F), factory.dp(39.0F), factory.dp(9.0F));
        episodeColumn.setBackground(new FocusRingDrawable(false, factory.dp(12.0F), false));
        panels.addView(episodeColumn, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0F));
        episodeHeader = factory.createText("EPIS\u00d3DIOS", 14.0F, -1646116);
        episodeColumn.addView(episodeHeader, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, factory.dp(27.0F)));
        ViewGroup episodeFrame = new FrameLayout(activity);
        episodeColumn.addView(episodeFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0F));
        episodeList = new RecyclerView(activity);
        episodeList.setId(View.generateViewId());
        episodeList.setLayoutManager(new LinearLayoutManager(activity));
        episodeList.setItemAnimator(null);
        episodeList.setAdapter(episodeAdapter);
        episodeList.setClipToPadding(true);
        episodeList.addOnLayoutChangeListener(new LayoutChangeListener(this, 4));
        episodeList.addOnScrollListener(new ScrollHandler(this, 1));
        episodeFrame.addView(episodeList, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyEpisodesLabel = factory.createText("Nenhum epis\u00f3dio dispon\u00edvel.", 17.0F, -1646116);
        emptyEpisodesLabel.setGravity(Gravity.CENTER);
        // The empty-episodes label overlays the list in the same frame; selectSeason switches it
        // on or off.
        episodeFrame.addView(emptyEpisodesLabel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Explicit focus links: right from seasons to episodes and left back, down from the three
        // action buttons to the episodes, and down from home and back to favorite.
        seasonList.setNextFocusRightId(episodeList.getId());
        episodeList.setNextFocusLeftId(seasonList.getId());
        Button[] buttons = {playButton, continueButton, favoriteButton};
        for (int index = 0; index < 3; index++) {
            buttons[index].setNextFocusDownId(episodeList.getId());
        }
        homeButton.setNextFocusDownId(favoriteButton.getId());
        backButton.setNextFocusDownId(favoriteButton.getId());
        // The order matters here: allEpisodes is already filled, which indexEpisodes needs for its
        // match, and nextEpisode must be set before updateContinueButton reads it.
        indexEpisodes();
        // A series with no seasons skips selection, which leaves selectedSeason empty.
        if (!seriesData.seasons.isEmpty()) {
            selectSeason((String) seriesData.seasons.get(0));
        }
        updateContinueButton();
        updateFavoriteButton();
        // This runs after selectSeason, so it replaces the first season's check with whether any
        // season has episodes.
        playButton.setEnabled(!allEpisodes.isEmpty());
        View focusTarget = playButton;
        focusTarget.post(new ViewTask(focusTarget, 15));
    }

    /**
     * Records the episode as pending and gives the activity a fresh copy of every episode as its
     * play queue, so later changes to allEpisodes don't reach that queue; openPlayer gets a
     * DeferredAction that carries this screen and the episode.
     */
    public final void playEpisode(StreamItem episode) {
        pendingEpisodeId = episode.id;
        ArrayList queue = new ArrayList<>(allEpisodes);
        MainActivity activity = this.activity;
        activity.playQueue = queue;
        activity.openPlayer(episode, new DeferredAction(this, episode, 3));
    }

    // Positions a view in the hero area using fractions of the screen width and hero height.
    public final void placeView(FrameLayout layout, View view, float left, float top, float width, float height) {
        Context context = activity;
        int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        // This uses the same 49% height as the top area in buildView, so both must change
        // together. On a 1920x1080 screen the area is round(529.2) = 529 px tall, and the title's
        // fractions 0.229, 0.256, 0.53 and 0.139 give left 440, top 135, width 1018 and height 74.
        int heroHeight = Math.round(context.getResources().getDisplayMetrics().heightPixels * 0.49F);
        float areaHeight = heroHeight;
        float areaWidth = widthPixels;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(Math.round(width * areaWidth),
                Math.round(height * areaHeight));
        params.leftMargin = Math.round(areaWidth * left);
        params.topMargin = Math.round(areaHeight * top);
        layout.addView(view, params);
    }

    /**
     * Keeps only history entries whose JSON series_id equals this series' id; a later entry with
     * the same id replaces the earlier one. nextEpisode becomes the first kept entry, in history
     * order, that has positive watched time, that WatchProgress does not count as completed, and
     * that ItemMatcher pairs with an episode in allEpisodes.
     */
    public final void indexEpisodes() {
        episodesById.clear();
        nextEpisode = null;
        IptvClient session = this.session;
        ArrayList items = session.db.getHistory(session.sessionKey, "episode", false);
        int size = items.size();
        for (int i = 0; i < size; i++) {
            StreamItem item = (StreamItem) items.get(i);
            if (seriesItem.id.equals(item.json.optString("series_id"))) {
                episodesById.put(item.id, item);
                if (nextEpisode == null) {
                    long watched = item.watchedMs;
                    if (watched > 0L && !WatchProgress.isCompleted(watched, item.durationMs)
                            && Collection$_EL.stream(allEpisodes).anyMatch(new ItemMatcher(item, 1))) {
                        nextEpisode = item;
                    }
                }
            }
        }
    }

    /**
     * Re-reads history and favorite state, then rebinds every episode row with the "progress"
     * payload so the adapter can update rows in part. It does nothing before seriesData is loaded.
     */
    public final void refresh() {
        if (seriesData == null) {
            return;
        }
        indexEpisodes();
        updateContinueButton();
        updateFavoriteButton();
        DownloadAdapter adapter = episodeAdapter;
        int count = adapter.getItemCount();
        adapter.notifyItemRangeChanged(0, count, "progress");
        ArrayList queue = new ArrayList<>(allEpisodes);
        activity.playQueue = queue;
    }

    // Requests details for visible episodes that do not have them yet.
    public final void prefetchVisible() {
        if (prefetchEnabled) {
            RecyclerView list = episodeList;
            if (list != null) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) list.getLayoutManager();
                View first = layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition());
                // If the first visible row has no view, the start position falls back to 0.
                int position = Math.max(0, first == null ? -1 : layoutManager.getPosition(first));
                DownloadAdapter adapter = episodeAdapter;
                // The window runs from the first visible row to at least four rows beyond it, or
                // to the last fully visible row if that is further, capped at the last item. With
                // first row 10, last fully visible row 12 and 30 items, min(29, max(14, 12)) = 14,
                // so rows 10 to 14 are checked. An empty adapter gives -1, and the loop does not
                // run.
                int last = Math.min(adapter.getItemCount() - 1, Math.max(position + 4, layoutManager.findLastCompletelyVisibleItemPosition()));
                for (; position <= last; position++) {
                    StreamItem episode = (StreamItem) adapter.loader.readOnlyList.get(position);
                    // Only episodes without duration text are candidates; a stored details value
                    // above zero in preferences, or an id already in prefetchRequested, skips the
                    // request.
                    if (SeriesJson.durationText(episode.json).isEmpty()) {
                        IptvClient session = this.session;
                        if (session.prefs.getLong(PrefetchExecutor.detailsKey(session, episode), 0L) <= 0L
                                && prefetchRequested.add(episode.id)) {
                            PrefetchExecutor.EXECUTOR.execute(new DeferredAction(this, episode, 0));
                        }
                    }
                }
            }
        }
    }

    public final void selectSeason(String season) {
        // Saves the outgoing season's scroll state before the list is replaced; on the first call
        // selectedSeason is empty, so nothing is saved.
        if (!selectedSeason.isEmpty()) {
            String previous = selectedSeason;
            Parcelable state = episodeList.getLayoutManager().onSaveInstanceState();
            listStates.put(previous, state);
        }
        selectedSeason = season;
        pendingEpisodeId = "";
        episodeHeader.setText("EPIS\u00d3DIOS - TEMPORADA " + season);
        episodeList.setContentDescription("Epis\u00f3dios da temporada " + season);
        // An unknown season yields an empty list rather than null, so the empty label shows and
        // the play button is disabled.
        List episodes = (List) Map$_EL.getOrDefault(episodesBySeason, season, Collections.EMPTY_LIST);
        // A separate copy is submitted, so the list the loader receives is not the one stored in
        // episodesBySeason; the TargetAction callback gets the season key.
        ArrayList copy = new ArrayList<>(episodes);
        Runnable callback = new TargetAction(this, season, 21);
        episodeAdapter.loader.submitList(copy, callback);
        emptyEpisodesLabel.setVisibility(episodes.isEmpty() ? View.VISIBLE : View.GONE);
        playButton.setEnabled(!episodes.isEmpty());
        int count = seriesData.seasons.size();
        // Every season row is rebound with the "selection" payload; the count comes from
        // seriesData.seasons.
        seasonAdapter.notifyItemRangeChanged(0, count, "selection");
    }

    public final void updateContinueButton() {
        boolean hasNext = nextEpisode != null;
        continueButton.setEnabled(hasNext);
        continueButton.setFocusable(hasNext);
        // A missing next episode leaves the button visible but dimmed, disabled and unfocusable,
        // and hides the progress bar.
        continueButton.setAlpha(hasNext ? 1.0F : 0.42F);
        progressBar.setVisibility(hasNext ? View.VISIBLE : View.GONE);
        if (hasNext) {
            continueButton.setContentDescription("Continuar " + nextEpisode.title);
            StreamItem next = nextEpisode;
            long duration = next.durationMs;
            // Per-mille progress capped at 1000: 1,800,000 ms watched of 2,700,000 gives 666, and
            // a zero or negative duration shows 0.
            progressBar.setProgress(duration > 0L ? (int) Math.min(1000L, next.watchedMs * 1000L / duration) : 0);
        }
        // While Continue is disabled, play and favorite link directly to each other, so D-pad
        // moves skip it.
        playButton.setNextFocusRightId((hasNext ? continueButton : favoriteButton).getId());
        favoriteButton.setNextFocusLeftId((hasNext ? continueButton : playButton).getId());
    }

    public final void updateFavoriteButton() {
        IptvClient session = this.session;
        // Favorite state is read from the database on each call, so refresh picks up changes made
        // elsewhere.
        boolean favorite = session.db.isFavorite(seriesItem, session.sessionKey);
        favoriteButton.setSelected(favorite);
        favoriteButton.setText(favorite ? "Favoritado" : "Favorito");
        favoriteButton.setContentDescription(favorite ? "Remover s\u00e9rie dos favoritos" : "Adicionar s\u00e9rie aos favoritos");
    }

    public final void playFirstEpisode() {
        String season = selectedSeason;
        List empty = Collections.EMPTY_LIST;
        List episodes = (List) Map$_EL.getOrDefault(episodesBySeason, season, empty);
        // Picks the first episode of the selected season that EpisodeFilter accepts, falling back
        // to the season's first episode; the fallback is evaluated before the stream runs. An
        // empty or unknown season leaves episode null, and nothing plays.
        StreamItem episode = (StreamItem) Collection$_EL.stream(episodes).filter(new EpisodeFilter(this, 1)).findFirst()
                .orElse(episodes.isEmpty() ? null : (StreamItem) episodes.get(0));
        if (episode != null) {
            playEpisode(episode);
        }
    }

    /** The D-pad on an episode row (KeyAction kind 4): left goes to the seasons, up from the first row to the buttons. */
    public final boolean onEpisodeKey(int position, int keyCode, android.view.KeyEvent event) {
        // Only key-down events are handled; other actions return false so default handling still
        // sees them.
        if (event.getAction() != android.view.KeyEvent.ACTION_DOWN) {
            return false;
        }
        if (keyCode == android.view.KeyEvent.KEYCODE_DPAD_LEFT) {
            // indexOf gives -1 when the selected season is missing, and this is clamped to row 0.
            // A row scrolled out of view has no view, so the method returns false and the default
            // focus search runs.
            View season = seasonList.getLayoutManager().findViewByPosition(Math.max(0, seriesData.seasons.indexOf(selectedSeason)));
            return season != null && season.requestFocus();
        }
        if (keyCode == android.view.KeyEvent.KEYCODE_DPAD_UP && position == 0) {
            // Up from the first row goes to play, or to favorite when play is disabled.
            return (playButton.isEnabled() ? playButton : favoriteButton).requestFocus();
        }
        return false;
    }
}
