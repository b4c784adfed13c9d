/*
 * Builds the sports screen into the activity's content layout and keeps it in step with two game
 * feeds. buildView creates the header, featured card, filter bar, status row and two horizontal
 * lists, submits a CatalogTask and posts refreshTask two minutes later. Feeds are fetched on
 * worker threads through fetchFeed, which also caches the raw JSON, or restored by readCache;
 * applyFeeds merges them and refreshGames filters, sorts and binds the adapters. requestUpdate
 * submits nothing while isFetching is set, requestCounter gives each submitted task a new token,
 * and autoRefresh gates both requestUpdate and refreshGames.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.streamplayplus.tv.MainActivity;
import com.streamplayplus.tv.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * Área de esportes: jogos ao vivo, próximos e encerrados, com um jogo em
 * destaque e a lista de campeonatos.
 */
public final class SportsScreen {
    public final String LIVE_FEED_URL =
            "https://feed-live.example/retornojogosmx.json";
    public final String UPCOMING_FEED_URL =
            "https://feed-upcoming.example/jogosamanha.json";
    public final MainActivity activity;
    /**
     * Shared client taken from the activity; its request, db, workers, itemsByKind and isVisible
     * members serve fetching, caching, background work, channel lookup and filtering here.
     */
    public final IptvClient settings;
    /**
     * Captured once; every cache read and write is keyed by this user and a feed key.
     */
    public final String userId;
    public final Bitmap backdrop;
    public final ViewFactory layoutHelper;
    /**
     * Filled in buildView in filterKeys order; refreshGames selects the one whose tag matches
     * filterKey, and the first gets initial focus.
     */
    public final ArrayList<View> filterButtons = new ArrayList<>();
    public StyledTextView clockText;
    public DownloadAdapter gamesAdapter;
    public RecyclerView gamesView;
    public RecyclerView leaguesView;

    public LeagueAdapter leaguesAdapter;
    public FeaturedView featuredView;
    public StyledTextView statusText;
    public StyledTextView liveLabel;
    /**
     * Merged, unmodifiable list set by applyFeeds; it is empty until the first merge, so
     * refreshGames shows nothing before then.
     */
    public List<GameEntry> games = Collections.emptyList();
    /**
     * Set from the filter buttons' keys; refreshGames also understands "results", and any other
     * key, such as "leagues", keeps every game.
     */
    public String filterKey = "live";
    /**
     * Empty means all leagues; otherwise a game's league must equal it exactly, and the heading
     * shows it upper-cased.
     */
    public String teamFilter = "";
    /**
     * While this is false, requestUpdate and refreshGames return at once.
     */
    public boolean autoRefresh = true;
    public static final ActivityState ITEM_DIFF = new ActivityState(2);
    public final RefreshRunnable refreshTask = new RefreshRunnable(this, 7);
    public Future<?> pendingRequest;
    public boolean isFetching;
    /**
     * A timestamp of 0 marks a feed as never loaded, which requestUpdate always treats as stale.
     */
    public FeedResult liveFeed = new FeedResult(
            Collections.emptyList(),
            0L,
            4);
    public FeedResult upcomingFeed = new FeedResult(
            Collections.emptyList(),
            0L,
            4);
    public String errorMessage = "";
    public long updatedAt;
    /**
     * Incremented before each submission; the new value is handed to the task as its token.
     */
    public int requestCounter;
    public Button refreshButton;
    public Dialog activeDialog;
    public Dialog secondaryDialog;
    public boolean dialogOpen;
    public View lastFocused;
    public View dialogFocus;
    public LinearLayout dialogContent;
    public StyledTextView dialogTitle;

    // Índice dos canais ao vivo; recriado quando a lista de canais muda.
    public volatile GameSnapshot snapshot;

    /**
     * Stores dependencies and loads the backdrop only; no views exist until buildView runs, and
     * updateClock and refreshGames rely on the views it creates.
     */
    public SportsScreen(MainActivity activity) {
        this.activity = activity;
        this.settings = activity.appServices;
        this.userId = settings.username;
        this.layoutHelper = new ViewFactory(activity);
        this.backdrop = IconBitmaps.loadBitmap(R.drawable.sports_stadium);
    }

    public final void buildView() {
        activity.navigateTo("sports", true);

        activity.onLeaveAction = new SportsScreenAction(this, 2);
        activity.onEnterAction = new SportsScreenAction(this, 3);
        activity.contentLayout.setPadding(layoutHelper.dp(28), layoutHelper.dp(14), layoutHelper.dp(28), layoutHelper.dp(15));

        FrameLayout hero = new FrameLayout(activity);
        // The header width is the screen width minus 56 dp, matching the 28 dp left and right
        // padding set just above, and it is passed with heroHeight to every placeView call for
        // this header.
        int heroWidth = activity.getResources().getDisplayMetrics().widthPixels - layoutHelper.dp(56);
        int heroHeight = layoutHelper.dp(88);
        HeroArtView artwork = new HeroArtView(activity);
        activity.placeView(hero, artwork, 0f, 0f, .20f, .83f, heroWidth, heroHeight);
        LinearLayout brandText = activity.createColumn();
        brandText.setGravity(Gravity.CENTER);
        StyledTextView heroTitle = layoutHelper.createText("ÁREA DE ESPORTES", 32, Colors.HEADER);
        heroTitle.setTypeface(null, Typeface.BOLD);
        heroTitle.setGravity(Gravity.CENTER);
        // The span recolours only the first seven characters, "ÁREA DE", leaving the rest in the
        // view's own text colour.
        SpannableString sportsTitle = new SpannableString("ÁREA DE ESPORTES");
        sportsTitle.setSpan(
                new ForegroundColorSpan(-328449),
                0,
                7,
                0);
        heroTitle.setText(sportsTitle);
        brandText.addView(heroTitle);
        StyledTextView heroSubtitle = layoutHelper.createText("AO VIVO, PRÓXIMOS JOGOS E RESULTADOS", 12, -328449);
        heroSubtitle.setLetterSpacing(.18f);
        heroSubtitle.setGravity(Gravity.CENTER);
        brandText.addView(heroSubtitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, layoutHelper.dp(25)));
        activity.placeView(hero, brandText, .27f, .03f, .46f, .88f, heroWidth, heroHeight);
        LinearLayout modeBar = activity.createRow();
        // The icon, label and action arrays are read by the same index, so they must stay equal in
        // length and order; Home runs this screen's action 5 and the other three are NavActions.
        int[] modeIcons = {0, 2, 3, 4};
        String[] modeLabels = {"Home", "Busca", "Configurações", "Perfil"};
        Runnable[] modeActions = {
            new SportsScreenAction(this, 5),
            new NavAction(activity, 2),
            new NavAction(activity, 0),
            new NavAction(activity, 1)};
        for (int index = 0; index < modeIcons.length; index++) {
            NavTab button = new NavTab(activity, modeIcons[index], modeLabels[index]);
            Runnable action = modeActions[index];
            button.setOnClickListener(new ClickDispatcher(action::run, 2));
            modeBar.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        activity.placeView(hero, modeBar, .735f, .15f, .18f, .58f, heroWidth, heroHeight);
        clockText = layoutHelper.createText("", 14, -328449);
        clockText.setMaxLines(2);
        clockText.setGravity(Gravity.CENTER);
        activity.placeView(hero, clockText, .922f, .13f, .078f, .67f, heroWidth, heroHeight);
        updateClock();
        activity.contentLayout.addView(hero, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heroHeight));
        featuredView = new FeaturedView(SportsScreen.this, true);
        featuredView.setSelected(true);
        featuredView.setTag("sports-featured");
        LinearLayout.LayoutParams featuredParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f);
        activity.contentLayout.addView(featuredView, featuredParams);
        LinearLayout filterBar = activity.createRow();
        filterBar.setGravity(Gravity.CENTER);
        String[] filterLabels = {"Ao Vivo", "Próximos", "Encerrados", "Campeonatos"};
        String[] filterKeys = {"live", "upcoming", "finished", "leagues"};
        String[] filterIcons = {"live", "category", "clock", "cup"};
        // The same index rule holds for labels, keys and icons. Each key also forms the tag
        // "sports-filter-" + key that refreshGames matches, so only "live" starts selected.
        for (int index = 0; index < filterKeys.length; index++) {
            String key = filterKeys[index];
            Button filterButton = layoutHelper.createButton(filterLabels[index], filterIcons[index], new TargetAction(this, key, 24));
            ViewStyles.applyViewStyle(layoutHelper.dp(24), filterButton, true);
            filterButton.setTag("sports-filter-" + key);
            filterButton.setSelected(key.equals(filterKey));
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
            buttonParams.setMargins(layoutHelper.dp(5), 0, layoutHelper.dp(5), 0);
            filterBar.addView(filterButton, buttonParams);
            filterButtons.add(filterButton);
        }
        // The refresh button takes the same weight and margins as the filter buttons, so all five
        // share the bar's width equally.
        refreshButton = layoutHelper.createButton("Atualizar", "refresh", new SportsScreenAction(this, 4));
        refreshButton.setTag("sports-refresh");
        ViewStyles.applyViewStyle(layoutHelper.dp(24), refreshButton, true);
        LinearLayout.LayoutParams refreshParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        refreshParams.setMargins(layoutHelper.dp(5), 0, layoutHelper.dp(5), 0);
        filterBar.addView(refreshButton, refreshParams);
        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, layoutHelper.dp(43));
        barParams.topMargin = layoutHelper.dp(12);
        activity.contentLayout.addView(filterBar, barParams);
        LinearLayout statusBar = activity.createRow();
        liveLabel = layoutHelper.createText("AO VIVO", 13, -328449);
        liveLabel.setLetterSpacing(.18f);
        statusBar.addView(liveLabel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        statusText = layoutHelper.createText("Carregando jogos...", 11, -4404250);
        statusBar.addView(statusText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activity.contentLayout.addView(statusBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, layoutHelper.dp(34)));
        gamesView = new RecyclerView(activity);
        gamesView.setTag("sports-games");
        gamesView.setId(View.generateViewId());
        gamesView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        gamesView.setItemAnimator(null);
        gamesAdapter = new DownloadAdapter(SportsScreen.this);
        gamesView.setAdapter(gamesAdapter);
        activity.contentLayout.addView(gamesView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, layoutHelper.dp(158)));
        StyledTextView leaguesTitle = layoutHelper.createText("CAMPEONATOS EM DESTAQUE", 13, -328449);
        leaguesTitle.setLetterSpacing(.18f);
        activity.contentLayout.addView(leaguesTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, layoutHelper.dp(31)));
        leaguesView = new RecyclerView(activity);
        leaguesView.setTag("sports-leagues");
        leaguesView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        leaguesView.setItemAnimator(null);
        leaguesAdapter = new LeagueAdapter(SportsScreen.this);
        leaguesView.setAdapter(leaguesAdapter);
        activity.contentLayout.addView(leaguesView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, layoutHelper.dp(79)));
        // Hidden until refreshGames finds a game to feature; INVISIBLE keeps its weighted space in
        // the layout.
        featuredView.setVisibility(View.INVISIBLE);
        // The catalog task gets the next token, and its Future is kept in pendingRequest as feed
        // requests are.
        int catalogToken = ++requestCounter;
        pendingRequest = settings.workers.submit(
                new CatalogTask(
                        catalogToken,
                        7,
                        SportsScreen.this
                ));
        activity.mainHandler.postDelayed(refreshTask, 120_000L);
        // Focus starts on the first filter button, "Ao Vivo".
        filterButtons.get(0).requestFocus();
    }

    public final void updateClock() {
        // Returns quietly if buildView has not yet created the label.
        if (clockText == null) return;
        Date now = new Date();
        // Time is 24-hour with US digits and the date uses Brazilian Portuguese names. Every dot
        // in the date text is removed, and the two parts go on separate lines of the two-line
        // label.
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.US);
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM", new Locale("pt", "BR"));
        clockText.setText(timeFormat.format(now) + "\n"
                + dateFormat.format(now).replace(".", ""));
    }

    /**
     * Fetches url and parses it with the current time as reference, then stores the raw text and
     * that time as an "at"/"feed" JSON object under userId and cacheKey. Because parsing comes
     * first, a parse exception leaves the existing cache entry untouched.
     */
    public final FeedResult fetchFeed(String url, String cacheKey)
            throws JSONException {
        IptvClient api = settings;
        String data = api.request(url, null);
        long now = System.currentTimeMillis();
        List<GameEntry> parsed = SportsRules.parseFeed(data, now);
        // O cache preserva o JSON original; restaurar usa o mesmo analisador.
        AppDatabase database = api.db;
        JSONObject cached = new JSONObject().put("at", now).put("feed", data);
        database.putCache(this.userId, cacheKey, cached.toString());
        return new FeedResult(parsed, now, 4);
    }

    /**
     * Ends (false) the loading of the cached feeds that buildView starts; the feeds are then
     * fetched when they are stale, as requestUpdate decides.
     */
    public final void setLoading(boolean loading) {
        isFetching = loading;
        // isFetching is cleared first because requestUpdate returns early while it is set;
        // setLoading(true) only raises the flag.
        if (!loading) requestUpdate(false);
    }

    /**
     * Submits a FeedTask when forced or when either feed is stale, measuring age from the older
     * timestamp. Live loaded 30 s ago and upcoming 70 s ago give 70,000 ms ≥ 60,000, so a task is
     * submitted; at 30 s and 50 s nothing happens. forceRefresh skips only the age test, not the
     * autoRefresh and isFetching gates.
     */
    public final void requestUpdate(boolean forceRefresh) {
        if (!autoRefresh || isFetching) return;
        boolean stale = forceRefresh || liveFeed.timestamp <= 0
                || upcomingFeed.timestamp <= 0
                || System.currentTimeMillis() - Math.min(
                        liveFeed.timestamp,
                        upcomingFeed.timestamp)
                >= 60000;
        if (!stale) return;
        // Raised before submitting, so repeated calls do nothing until isFetching is cleared
        // again, for example through setLoading(false).
        isFetching = true;
        statusText.setText("Atualizando...");
        int token = ++requestCounter;
        FeedResult currentLive = liveFeed;
        FeedResult currentUpcoming = upcomingFeed;
        pendingRequest = settings.workers.submit(
                new FeedTask(
                        SportsScreen.this,
                        currentLive,
                        currentUpcoming,
                        token));
    }

    public final FeedResult readCache(String cacheKey) {
        try {
            // getCache is given a maximum age of 24 hours (86,400,000 ms); a null result falls
            // through to the empty feed.
            String cached = settings.db.getCache(24L * 60 * 60 * 1000, this.userId, cacheKey);
            if (cached != null) {
                JSONObject object = new JSONObject(cached);
                // The saved "at" time is both the parse reference and the result's timestamp, so
                // requestUpdate judges staleness by when the data was fetched, not when it was
                // restored.
                long at = object.getLong("at");
                return new FeedResult(
                        SportsRules.parseFeed(object.getString("feed"), at),
                        at,
                        4);
            }
        } catch (Exception ignored) {
            // O cache é opcional; uma falha de leitura devolve um resultado vazio.
        }
        // An empty result with timestamp 0, which requestUpdate treats as stale.
        return new FeedResult(Collections.emptyList(), 0, 4);
    }

    public final void refreshSnapshot() {
        // The client's items stored under "live", or an empty list when there are none.
        List<StreamItem> currentLive = settings.itemsByKind.getOrDefault("live", Collections.emptyList());
        // Compared by reference: a new GameSnapshot is built only when a different list object is
        // stored, not when the same list changes in place.
        if (snapshot == null || snapshot.games != currentLive) snapshot = new GameSnapshot(currentLive);
    }

    /**
     * Stores both feeds, merges their games, derives updatedAt and the refresh label, then
     * re-renders. error must not be null, since it is tested with isEmpty.
     */
    public final void applyFeeds(
            FeedResult primaryFeed,
            FeedResult secondaryFeed,
            String error) {
        liveFeed = primaryFeed;
        upcomingFeed = secondaryFeed;
        // Jogos do primeiro feed substituem os de mesmo id do segundo.
        Map<Object, GameEntry> merged = new LinkedHashMap<>();
        for (GameEntry game : secondaryFeed.games) merged.put(game.id, game);
        // Putting primary games second lets them replace secondary ones without moving them:
        // secondary A, B and primary B, C merge to A, B (primary's), C.
        for (GameEntry game : primaryFeed.games) merged.put(game.id, game);
        this.games = Collections.unmodifiableList(new ArrayList<>(merged.values()));
        long primaryTime = primaryFeed.timestamp;
        long secondaryTime = secondaryFeed.timestamp;
        // When one timestamp is 0 the other is used; otherwise the older one is. So 0 and 5,000
        // give 5,000, while 4,000 and 5,000 give 4,000.
        updatedAt = primaryTime == 0 || secondaryTime == 0
                ? Math.max(primaryTime, secondaryTime)
                : Math.min(primaryTime, secondaryTime);
        errorMessage = error;
        refreshButton.setText(error.isEmpty()
                ? "Atualizar"
                : "Tentar novamente");
        refreshGames();
    }

    /**
     * Builds a borderless dialog of the given width with wrapped height, centred and dimming the
     * screen behind it at 0.74. Touches outside do not cancel it, and the caller must still show
     * it.
     */
    public final Dialog createDialog(LinearLayout rootLayout, int dialogWidth) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rootLayout);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(dialogWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.dimAmount = .74f;
        window.setAttributes(attributes);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }


    /**
     * Glide ties the load to the activity's lifecycle and sets the image on target when it
     * completes.
     */
    public final void loadImage(String url, ImageView target) {
        Glide.with(activity).load(url).into(target);
    }

    /**
     * Returns stream items indexed under the league's lookup key, each id once, ordered by
     * ascending matchScore against the league's primary and secondary names. It then drops every
     * item for which settings.isVisible returns true. With no snapshot yet, the list is empty.
     */
    public final ArrayList<StreamItem> loadGamesFor(String league) {
        ArrayList<StreamItem> result;
        if (snapshot == null) {
            result = new ArrayList<>();
        } else {
            // The volatile field is read once into a local, so the whole lookup uses one snapshot
            // even if refreshSnapshot replaces it meanwhile.
            GameSnapshot current = snapshot;
            String primaryName = SportsRules.primaryName(league);
            String secondaryName = SportsRules.secondaryName(league);
            result = new ArrayList<>();
            // Cada canal entra uma única vez.
            HashSet<Object> seen = new HashSet<>();
            for (StreamItem item : current.index.getOrDefault(SportsRules.lookupKey(league), Collections.emptyList())) {
                if (seen.add(item.id)) result.add(item);
            }
            // List.sort is stable, so items with equal scores keep their index order.
            result.sort(Comparator.comparingInt(
                    (StreamItem item) -> SportsRules.matchScore(item, primaryName, secondaryName)));
        }
        result.removeIf(settings::isVisible);
        return result;
    }

    /**
     * Re-renders from games with the current filterKey and teamFilter: button selection, the
     * filtered and date-sorted list, the featured card, the league list, the heading and the
     * status line.
     */
    public final void refreshGames() {
        if (!autoRefresh) return;
        for (View button : filterButtons) {
            button.setSelected(button.getTag().equals(
                    "sports-filter-" + filterKey));
        }
        ArrayList<GameEntry> filtered = new ArrayList<>();
        for (GameEntry game : games) {
            if (!teamFilter.isEmpty() && !teamFilter.equals(game.league)) continue;
            // Estados: 1 ao vivo, 2 próximo, 3 encerrado.
            boolean excluded = filterKey.equals("live") ? game.status != 1
                    : filterKey.equals("upcoming") ? game.status != 2
                    : filterKey.equals("results") ? !game.hasScore && game.status != 3
                    : filterKey.equals("finished") && game.status != 3;
            // For "results", a game stays if it has a score or is finished. For "leagues" or any
            // unknown key the chain ends false, so every game passing the team filter stays.
            if (excluded) continue;
            filtered.add(game);
        }
        // Ascending by game date, so the earliest game comes first.
        filtered.sort(Comparator.comparingLong(
                game -> SportsRules.gameDate(game).getTime()));
        gamesAdapter.loader.submitList(filtered, null);
        long now = System.currentTimeMillis();
        // The featured game is picked from all games, ignoring both filters: the lowest
        // scoreFeatured at the current time wins, and ties go to the earlier date.
        GameEntry nextGame = games.stream()
                .min(Comparator.comparingInt(
                                (GameEntry game) -> SportsRules.scoreFeatured(game, now))
                        .thenComparingLong(
                                game -> SportsRules.gameDate(game).getTime()))
                .orElse(null);
        if (nextGame != null) {
            featuredView.bind(nextGame);
            featuredView.setVisibility(View.VISIBLE);
        } else {
            featuredView.setVisibility(View.INVISIBLE);
        }
        Map<String, GameEntry> leagues = new LinkedHashMap<>();
        // putIfAbsent keeps the first game seen for each league, so the league list follows merge
        // order.
        for (GameEntry game : games) leagues.putIfAbsent(game.league, game);
        leaguesAdapter.loader.submitList(new ArrayList<>(leagues.values()), null);
        String heading = filterKey.equals("live")
                ? "AO VIVO"
                : filterKey.equals("upcoming")
                ? "PRÓXIMOS JOGOS"
                : filterKey.equals("finished")
                ? "ENCERRADOS"
                : "TODOS OS CAMPEONATOS";
        // A team filter replaces the heading with its name, upper-cased with Locale.ROOT.
        liveLabel.setText(teamFilter.isEmpty() ? heading : teamFilter.toUpperCase(Locale.ROOT));
        // With games shown, the line reads, for example, "5 jogos · atualizado 14:05", using
        // updatedAt.
        statusText.setText(filtered.isEmpty()
                ? "Nenhum jogo neste filtro."
                : filtered.size() + " jogos · atualizado "
                + new SimpleDateFormat("HH:mm", Locale.US)
                .format(new Date(updatedAt)));
        // Any held error message overrides the count line.
        if (!errorMessage.isEmpty()) statusText.setText(errorMessage);
    }
}
