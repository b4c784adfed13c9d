/*
 * Builds and runs the video browsing screen and the single-video player page inside the activity,
 * all on the main thread except the search work. openVideos builds the header, a scroll view of
 * rows and a status line, then showHome fills it with seven topic rows. loadRow loads each row
 * lazily: from an in-memory cache, else from a persisted feed while a background search task is
 * queued on the shared single-thread executor. applyResults diffs the results into the row's
 * adapter, keeps the focused video focused and adds new videos to allVideos, which feeds the
 * player's related row and saved-list lookups. submitSearch and showSavedList replace the rows and
 * bump searchGeneration, and openPlayer hosts the embedded player in a WebView that releasePlayer
 * and exitFullscreen tear down. openVideos must run before the other screen methods, because they
 * use the scroll view, card container and status text it creates.
 */
package unnamed;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;

import com.streamplayplus.tv.MainActivity;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.regex.Matcher;

public final class VideosScreen {
    /**
     * One background thread, so search tasks run one at a time in the order they are submitted.
     * The field is static, so every VideosScreen instance shares it.
     */
    public static final ExecutorService searchExecutor = Executors.newSingleThreadExecutor(new SimpleThreadFactory(1));

    /**
     * Built around appState with mode 0. loadRow reads the API key through its delegate, and
     * loadNextRow reads getRetryAt from it.
     */
    public final CallbackAdapter config;
    public final MainActivity activity;
    public final IptvClient appState;
    public FrameLayout previewFrame;
    /**
     * Set by openVideos to the home header's search field. focusRow(-1) moves focus here, and
     * submitSearch copies a query typed on the player page into it.
     */
    public EditText playerSearchField;
    public ScrollView scrollView;
    public LinearLayout cardContainer;
    public TextView statusText;
    /**
     * Every buildHeader call replaces this, so it points at the field of the most recently built
     * header.
     */
    public EditText searchField;
    public Button homeButton;
    public Button settingsButton;
    public LinearLayout fullscreenButton;
    public LinearLayout favoriteButton;
    public LinearLayout listButton;
    /**
     * Set by openVideos. loadVisibleRows and loadNextRow do nothing while it is false.
     */
    public boolean videosActive;
    /**
     * True after submitSearch or showSavedList and false after showHome. It stops loadNextRow from
     * chaining and lets applyResults write to statusText.
     */
    public boolean searchMode;
    /**
     * exitFullscreen does nothing unless this is true.
     */
    public boolean customViewShown;
    /**
     * When true, exitFullscreen puts previewParams back on the preview frame and leaves activity
     * fullscreen.
     */
    public boolean playerLayoutChanged;
    /**
     * Layout of the windowed preview, kept so exitFullscreen can restore it.
     */
    public FrameLayout.LayoutParams previewParams;
    /**
     * Screen width minus 80 dp, matching the 40 dp left and right padding that openPage puts on
     * the content layout.
     */
    public final int contentWidth;
    public LinearLayout homeLayout;
    public LinearLayout videoLayout;
    /**
     * Bound to the main looper. The preview timer is posted here and removed by releasePlayer.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Each distinct video applyResults has seen, in order of first arrival. showHome and
     * submitSearch clear it; showSavedList does not.
     */
    public final ArrayList<VideoItem> allVideos = new ArrayList();
    public final ArrayList<VideoRow> rows = new ArrayList();
    /**
     * Tasks submitted by loadRow. submitSearch cancels and clears them before starting a new
     * search.
     */
    public final ArrayList<Future<?>> futures = new ArrayList<>();
    /**
     * Width of a card when five cards and four 16 dp gaps fill contentWidth.
     */
    public final int cardWidth;
    /**
     * Scale against a 1600x900 layout, taking the smaller axis ratio so the layout fits both ways.
     */
    public final float density;
    public int pageIndex;
    public VideoRow relatedRow;
    public boolean pendingFlag;
    /**
     * Posted one second after the player page loads. releasePlayer removes it.
     */
    public PreviewTimer previewTimer;
    /**
     * Non-null only while a player page holds a live WebView. releasePlayer clears it before
     * destroying the view.
     */
    public PlayerWebView webPlayer;
    public View placeholderView;
    /**
     * Incremented whenever a search or saved list replaces the rows. loadRow hands the value
     * current at submission to its SearchTask.
     */
    public int searchGeneration;
    public double ratio;
    public VideoRow pendingRow;
    /**
     * Cleared by exitFullscreen just before it is invoked, so it runs at most once per fullscreen
     * session.
     */
    public WebChromeClient.CustomViewCallback customViewCallback;
    public View customView;

    /**
     * The order matters: density is set first because dp depends on it, and contentWidth must
     * exist before cardWidth.
     */
    public VideosScreen(MainActivity mainActivity) {
        this.activity = mainActivity;
        this.appState = mainActivity.appServices;
        this.config = new CallbackAdapter(this.appState, 0);
        DisplayMetrics dm = mainActivity.getResources().getDisplayMetrics();
        // For example, 1920x1080 gives min(1.2, 1.2) = 1.2, while 1280x1080 gives min(0.8, 1.2) =
        // 0.8, so the narrow axis decides.
        this.density = Math.min(dm.widthPixels / 1600.0f, dm.heightPixels / 900.0f);
        this.contentWidth = dm.widthPixels - dp(80.0f);
        // At density 1.2 on a 1920 px screen: dp(80) = 96, contentWidth = 1824, dp(16) = 19,
        // cardWidth = (1824 - 76) / 5 = 349, with integer division dropping the .6.
        this.cardWidth = (this.contentWidth - (dp(16.0f) * 4)) / 5;
    }

    /**
     * Finds the error view by tag inside the given container. If the tag is absent nothing
     * happens, not even the fullscreen exit. Otherwise it leaves fullscreen, hides the web player
     * and shows the message in the error view stacked over it.
     */
    public static void showPlayerError(VideosScreen screen, FrameLayout containerLayout, String message) {
        TextView errorTextView = (TextView) containerLayout.findViewWithTag("videos-player-error");
        if (errorTextView != null) {
            screen.exitFullscreen();
            View player = screen.webPlayer;
            if (player != null) {
                player.setVisibility(View.GONE);
            }
            errorTextView.setText(message);
            errorTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Joins a views part and a date part with " · ", and adds the separator only when both parts
     * are non-empty. If the views part is empty and the date is empty too, the result is empty.
     */
    public static String buildMetaLine(VideoItem videoItem) {
        String viewsText = videoItem.viewText;
        long viewCountLong = videoItem.views;
        // viewText takes priority. The count is formatted only when viewText is empty and views is
        // positive, for example 1234567 gives "1.234.567 visualizações" with pt-BR grouping.
        if (viewsText.isEmpty() && viewCountLong > 0) {
            viewsText = NumberFormat.getIntegerInstance(new Locale("pt", "BR")).format(viewCountLong) + " visualizações";
        }
        String publishedDateText = videoItem.published;
        // Only strings that start with YYYY-MM-DD are rewritten to DD/MM/YYYY, taking characters
        // 8-10, 5-7 and 0-4. Any trailing time part is dropped. Other strings pass through
        // unchanged.
        if (publishedDateText.matches("\\d{4}-\\d{2}-\\d{2}.*")) {
            publishedDateText = publishedDateText.substring(8, 10) + "/" + publishedDateText.substring(5, 7) + "/" + publishedDateText.substring(0, 4);
        }
        return viewsText + (!viewsText.isEmpty() && !publishedDateText.isEmpty() ? " · " : "") + publishedDateText;
    }

    /**
     * Builds a vertical tile with a 32 dp icon above a 35 dp label and makes it focusable. The
     * label also becomes the content description, so the icon-only look still has spoken text.
     */
    public final LinearLayout createActionButton(String label, String iconName, Runnable onClickRunnable) {
        MainActivity mainActivity = this.activity;
        LinearLayout actionButton = mainActivity.createColumn();
        styleFocusable(actionButton, true);
        actionButton.setGravity(Gravity.CENTER);
        ImageView iconImageView = new ImageView(mainActivity);
        // The drawable is sized 31 dp and placed in a 32 dp slot.
        int iconSize = dp(31.0f);
        // These three icon names use IconDrawable; every other name uses TintedIconDrawable.
        iconImageView.setImageDrawable(
            iconName.equals("fullscreen") || iconName.equals("more") || iconName.equals("layers")
                ? new IconDrawable(iconSize, 3, iconName)
                : new TintedIconDrawable(iconName, iconSize, -526345, 0)
        );
        actionButton.addView(iconImageView, new LinearLayout.LayoutParams(dp(32.0f), dp(32.0f)));
        TextView labelTextView = createText(label, 20.0f, -526345);
        // The tag lets the label be found later with findViewWithTag on the tile.
        labelTextView.setTag("action-label");
        labelTextView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(35.0f));
        labelParams.topMargin = dp(5.0f);
        actionButton.addView(labelTextView, labelParams);
        actionButton.setContentDescription(label);
        actionButton.setOnClickListener(new ClickDispatcher(onClickRunnable::run, 5));
        return actionButton;
    }

    /**
     * Builds the header row (logo, title, search field, home and settings buttons, clock) and
     * appends it to containerLayout. clearSearch picks the field's tag and is passed to every
     * listener. Each call overwrites searchField, homeButton and settingsButton.
     */
    public final void buildHeader(LinearLayout containerLayout, boolean clearSearch) {
        MainActivity mainActivity = this.activity;
        LinearLayout headerLayout = mainActivity.createRow();
        headerLayout.setTag("videos-header");
        headerLayout.setGravity(Gravity.CENTER_VERTICAL);
        headerLayout.setPadding(0, 0, 0, dp(10.0f));
        
        View logoView = new BrandMarkView(mainActivity);
        headerLayout.addView(logoView, new LinearLayout.LayoutParams(dp(160.0f), dp(65.0f)));

        TextView titleTextView = this.createText("│  Vídeos", 28.0f, -526345);
        titleTextView.setGravity(Gravity.CENTER_VERTICAL);
        headerLayout.addView(titleTextView, new LinearLayout.LayoutParams(dp(180.0f), ViewGroup.LayoutParams.MATCH_PARENT));

        // This replaces the searchField field. openVideos copies the home field into
        // playerSearchField before openPlayer builds a second header.
        this.searchField = new EditText(this.activity);
        this.searchField.setId(View.generateViewId());
        this.searchField.setTag(clearSearch ? "videos-player-search" : "videos-search");
        this.searchField.setHint("Buscar vídeos, canais ou temas...");
        this.searchField.setContentDescription("Buscar vídeos, canais ou temas");
        this.searchField.setSingleLine(true);
        this.searchField.setTextColor(-526345);
        this.searchField.setHintTextColor(-4738379);
        this.searchField.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp(21.0f));
        this.searchField.setInputType(InputType.TYPE_CLASS_TEXT);
        this.searchField.setImeOptions(EditorInfo.IME_ACTION_SEARCH | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        this.searchField.setPadding(dp(21.0f), 0, dp(14.0f), 0);
        this.searchField.setBackground(new RoundedBackground(dp(14.0f), Math.max(1.0f, this.density), 0));
        // setDefaultFocusHighlightEnabled only exists from API 26, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 26) {
            this.searchField.setDefaultFocusHighlightEnabled(false);
        }
        this.searchField.setCompoundDrawables(new TintedIconDrawable("search", dp(26.0f), -526345, 0), null, null, null);
        this.searchField.setCompoundDrawablePadding(dp(18.0f));

        // Zero width with weight 1 lets the field take all the space the fixed-size siblings
        // leave.
        ViewGroup.MarginLayoutParams searchParams = new LinearLayout.LayoutParams(0, dp(58.0f), 1.0f);
        searchParams.setMargins(dp(10.0f), 0, dp(22.0f), 0);
        headerLayout.addView(this.searchField, searchParams);

        this.homeButton = createButton("Início", "home", new HomeClickListener(this, clearSearch, 1));
        this.homeButton.setTag("videos-home");
        headerLayout.addView(this.homeButton, new LinearLayout.LayoutParams(dp(127.0f), dp(58.0f)));

        this.settingsButton = createButton("", "settings", new NavAction(this.activity, 0));
        this.settingsButton.setContentDescription("Configurações");
        this.settingsButton.setTag("videos-settings");
        LinearLayout.LayoutParams settingsParams = new LinearLayout.LayoutParams(dp(60.0f), dp(58.0f));
        settingsParams.leftMargin = dp(14.0f);
        headerLayout.addView(this.settingsButton, settingsParams);

        // The clock text is formatted once, when the header is built.
        TextView timeTextView = this.createText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()), 23.0f, -526345);
        timeTextView.setGravity(Gravity.CENTER);
        headerLayout.addView(timeTextView, new LinearLayout.LayoutParams(dp(106.0f), dp(58.0f)));
        containerLayout.addView(headerLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(72.0f)));

        // Explicit focus links chain search, home and settings left to right. These IDs exist only
        // because styleFocusable and the line above assigned generated IDs.
        this.searchField.setNextFocusRightId(this.homeButton.getId());
        this.homeButton.setNextFocusLeftId(this.searchField.getId());
        this.homeButton.setNextFocusRightId(this.settingsButton.getId());
        this.settingsButton.setNextFocusLeftId(this.homeButton.getId());
        // Pointing settings' right neighbour at itself keeps D-pad right from leaving the header
        // at its end.
        this.settingsButton.setNextFocusRightId(this.settingsButton.getId());

        // The locals pin this header's views, so the listeners keep acting on them even after a
        // later buildHeader reassigns the fields.
        EditText fieldCapture = this.searchField;
        Button homeCapture = this.homeButton;
        this.searchField.setOnEditorActionListener(new SearchEditorListener(this, fieldCapture, clearSearch));
        this.searchField.setOnKeyListener(new SearchKeyListener(this, clearSearch, fieldCapture, homeCapture));
        
        Button[] capturedButtons = { this.homeButton, this.settingsButton };
        for (int i = 0; i < 2; i++) {
            capturedButtons[i].setOnKeyListener(new KeyNavigationListener(this, clearSearch, 0));
        }
    }

    /**
     * Builds a compact text button. Minimum sizes are zeroed so the layout params passed by
     * callers alone decide its size. An empty iconName means no leading drawable.
     */
    public final Button createButton(String label, String iconName, Runnable onClickRunnable) {
        Button button = new Button(this.activity);
        button.setText(label);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp(21.0f));
        button.setTextColor(-526345);
        button.setAllCaps(false);
        button.setPadding(dp(12.0f), 0, dp(12.0f), 0);
        // TextView's setMinWidth and View's setMinimumWidth are separate limits, so both are
        // cleared, and the same holds for height.
        button.setMinWidth(0);
        button.setMinimumWidth(0);
        button.setMinHeight(0);
        button.setMinimumHeight(0);
        styleFocusable(button, true);
        if (!iconName.isEmpty()) {
            button.setCompoundDrawables(new TintedIconDrawable(iconName, dp(27.0f), -526345, 0), null, null, null);
            button.setCompoundDrawablePadding(dp(9.0f));
        }
        button.setOnClickListener(new ClickDispatcher(onClickRunnable::run, 6));
        return button;
    }

    /**
     * Cancels the pending preview timer, leaves fullscreen so the custom view is detached and its
     * callback told, then detaches and destroys the WebView. A second call finds every field
     * cleared and does nothing.
     */
    public final void releasePlayer() {
        if (this.previewTimer != null) {
            this.mainHandler.removeCallbacks(this.previewTimer);
            this.previewTimer = null;
        }
        exitFullscreen();
        PlayerWebView player = this.webPlayer;
        if (player != null) {
            // The field is cleared before destroy, so later code that checks webPlayer never
            // reaches a destroyed view.
            this.webPlayer = null;
            if (player.getParent() instanceof ViewGroup) {
                ((ViewGroup) player.getParent()).removeView(player);
            }
            // Stopping the load and removing the chrome client before destroy keeps
            // PlayerChromeClient from receiving further calls from this view.
            player.stopLoading();
            player.setWebChromeClient(null);
            player.destroy();
        }
    }

    /**
     * Replaces a row's contents with results and keeps focus. The full list goes into row.items,
     * but the adapter shows only the first loadedCount entries. cached only picks the status
     * wording in search mode.
     */
    public final void applyResults(VideoRow row, ArrayList<VideoItem> results, boolean cached) {
        Button rowCaption = row.statusButton;
        VideoRowAdapter rowContent = row.adapter;
        // Focus state is read before anything changes, because the diff dispatch below can move or
        // drop the focused card.
        boolean captionFocused = rowCaption.hasFocus();
        boolean containerFocused = row.list.hasFocus();
        int focusedIndex = row.focusedIndex;
        String focusedVideoId = "";
        if (containerFocused && focusedIndex >= 0 && focusedIndex < rowContent.items.size()) {
            focusedVideoId = ((VideoItem) rowContent.items.get(focusedIndex)).id;
        }
        row.loaded = true;
        row.items = new ArrayList(results);
        // At least 10 and never more than results. With 25 results and a previous 0, 10 are shown;
        // with a previous 20, 20 are shown; with only 5 results, all 5 are shown.
        row.loadedCount = Math.min(results.size(), Math.max(10, row.loadedCount));
        List<VideoItem> incomingResults = new ArrayList(results.subList(0, row.loadedCount));
        // The diff compares the adapter's current list with the new visible slice and detects
        // moves, so unchanged cards keep their views.
        DiffUtil.DiffResult resultFuture = DiffUtil.calculateDiff(new ResultLoader(rowContent, rowContent.items, incomingResults), true);
        // The adapter's list must be replaced before dispatchUpdatesTo, so the notifications it
        // receives match the new contents.
        rowContent.items = new ArrayList(incomingResults);
        resultFuture.dispatchUpdatesTo(rowContent);
        // The retry message is set every time but shown only when results is empty.
        rowCaption.setVisibility(results.isEmpty() ? View.VISIBLE : View.GONE);
        rowCaption.setText("Nenhum vídeo encontrado. OK para tentar novamente.");
        Iterator<VideoItem> resultIterator = results.iterator();
        while (resultIterator.hasNext()) {
            VideoItem videoItem = resultIterator.next();
            // New videos are appended only if no entry of allVideos matches under SameVideoFilter.
            // Each result scans the whole list.
            if (this.allVideos.stream().noneMatch(new SameVideoFilter(videoItem, 3))) {
                this.allVideos.add(videoItem);
            }
        }
        if (this.searchMode) {
            // cached is true only for the persisted feed that loadRow shows while a fresh search
            // runs.
            this.statusText.setText(
                cached
                    ? "Resultados salvos · atualizando em segundo plano"
                    : "Resultados reais da busca no YouTube"
            );
        }
        if (containerFocused) {
            // It prefers the same video id wherever it now sits, and otherwise clamps the old
            // index to the last result. If the focused video moved from 7 to 2, focus goes to 2.
            // If it vanished and 5 results remain, focus goes to 4. With no results the index is
            // -1 and nothing is focused.
            int desiredFocusIndex = Math.min(focusedIndex, results.size() - 1);
            for (int k = 0; k < results.size(); k++) {
                if (results.get(k).id.equals(focusedVideoId)) {
                    desiredFocusIndex = k;
                    break;
                }
            }
            if (desiredFocusIndex >= 0) {
                row.focusItem(desiredFocusIndex);
            }
        } else {
            // When the list itself had no focus, a pending index is honoured only if the row's
            // caption held focus. Otherwise the pending index is dropped.
            int savedFocusIndex = row.pendingFocus;
            if (savedFocusIndex < 0 || !captionFocused) {
                row.pendingFocus = -1;
            } else {
                row.focusItem(savedFocusIndex);
            }
        }
    }

    /**
     * A negative index sends focus up to the home search field, and an index past the last row is
     * ignored. Otherwise it records the wanted card as pendingFocus, scrolls the row into view and
     * starts loading it if needed. The pending index lets applyResults apply it once the results
     * arrive.
     */
    public final void focusRow(int rowIndex, int selectedCardIndex) {
        if (rowIndex < 0) {
            playerSearchField.requestFocus();
            return;
        }
        if (rowIndex >= this.rows.size()) {
            return;
        }
        VideoRow targetRow = this.rows.get(rowIndex);
        targetRow.pendingFocus = selectedCardIndex;
        View rowView = targetRow.rootView;
        // The rectangle spans the whole container width from the row's top to its bottom, in
        // cardContainer coordinates.
        Rect rowRect = new Rect(0, rowView.getTop(), this.cardContainer.getWidth(), rowView.getBottom());
        this.scrollView.requestChildRectangleOnScreen(this.cardContainer, rowRect, false);
        if (!targetRow.loaded && !targetRow.failed) {
            loadRow(targetRow);
        }
        targetRow.focusItem(selectedCardIndex);
    }

    /**
     * Undoes fullscreen in a fixed order: detach the custom view, show the WebView again, tell the
     * chrome callback, then restore the preview layout if it was changed. Because customViewShown
     * is cleared first, a re-entrant call returns at once.
     */
    public final void exitFullscreen() {
        if (this.customViewShown) {
            this.customViewShown = false;
            if (this.customView != null) {
                if (this.customView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) this.customView.getParent()).removeView(this.customView);
                }
                this.customView = null;
            }
            if (this.webPlayer != null) {
                this.webPlayer.setVisibility(View.VISIBLE);
            }
            if (this.customViewCallback != null) {
                WebChromeClient.CustomViewCallback callback = this.customViewCallback;
                this.customViewCallback = null;
                callback.onCustomViewHidden();
            }
            if (this.playerLayoutChanged) {
                this.playerLayoutChanged = false;
                if (this.previewFrame != null) {
                    this.previewFrame.setLayoutParams(this.previewParams);
                    this.previewFrame.setClipToOutline(true);
                }
                // Only undone when the layout was actually changed, so the content and activity
                // fullscreen state are not touched otherwise.
                this.activity.contentLayout.setVisibility(View.VISIBLE);
                this.activity.setFullscreen(false);
            }
            // Focus goes back to the fullscreen button only if it is still attached, because the
            // player page may already be gone.
            if (this.fullscreenButton != null && this.fullscreenButton.isAttachedToWindow()) {
                this.fullscreenButton.requestFocus();
            }
        }
    }

    /**
     * Does nothing when the row is loading or loaded, but a failed row can be retried because
     * failed is reset. currentGeneration is captured before any work, so the task carries the
     * generation that was current when it was requested.
     */
    public final void loadRow(VideoRow row) {
        if (row.loading || row.loaded) {
            return;
        }
        row.loading = true;
        row.failed = false;
        row.statusButton.setText("Carregando vídeos...");
        int currentGeneration = this.searchGeneration;
        // Cached feeds are kept apart per search backend (official API key or public search).
        boolean hasOfficialApiKey = !((IptvClient) this.config.delegate).config.optString("youtube_api_key", "").trim().isEmpty();
        // For example, without a key the "Música" row gets the key "public:música brasileira". A
        // key of only whitespace counts as absent because of the trim.
        String queryKey = (hasOfficialApiKey ? "official:" : "public:") + row.searchQuery;
        ArrayList<VideoItem> cached = FeedCache.getCachedFeed(this.appState.prefs, queryKey);
        if (cached != null) {
            // An in-memory hit finishes at once. loading is cleared before applyResults, then
            // loadNextRow starts the next unloaded home row, so cached rows load one after
            // another.
            row.loading = false;
            applyResults(row, cached, false);
            loadNextRow();
            return;
        }
        SharedPreferences prefs = this.appState.prefs;
        ArrayList<VideoItem> persistedFeed;
        // The read runs under the FeedCache class lock, so it cannot interleave with any other
        // block that synchronizes on that class.
        synchronized (FeedCache.class) {
            persistedFeed = FeedCache.loadFeed(queryKey, prefs, 86400000L);
        }
        // A null or empty persisted feed leaves the loading message in place until the background
        // task reports.
        if (persistedFeed != null && !persistedFeed.isEmpty()) {
            applyResults(row, persistedFeed, true);
        }
        // The fresh search is queued even when persisted results were just shown, so those serve
        // only until it finishes.
        Future<?> future = searchExecutor.submit(new SearchTask(this, queryKey, row, currentGeneration, 7));
        this.futures.add(future);
    }

    /**
     * Runs only while the videos screen is current. It loads every idle row whose top is above the
     * visible bottom plus a 180 dp look-ahead. For example, scrollY 500, height 800 and density 1
     * give a limit of 1480, so a row at top 1400 loads. Failed rows are skipped here and are
     * retried only through a direct loadRow.
     */
    public final void loadVisibleRows() {
        if (this.videosActive && "videos".equals(this.activity.screenName)) {
            int visibleTopY = this.scrollView.getScrollY();
            int visibleBottomY = this.scrollView.getHeight() + visibleTopY + dp(180.0f);

            for (VideoRow row : this.rows) {
                if (row.rootView.getTop() < visibleBottomY && !row.loaded && !row.loading && !row.failed) {
                    loadRow(row);
                }
            }
        }
    }

    /**
     * Leaves the player page first if needed, then replaces all rows with one already-loaded row
     * of saved videos. The generation bump marks any row results still in flight as belonging to
     * the previous set.
     */
    public final void showSavedList(String saveKeyId, String listTitle) {
        if ("videos-player".equals(this.activity.screenName)) {
            this.activity.onBackPressed();
        }
        this.searchGeneration++;
        this.cardContainer.removeAllViews();
        this.rows.clear();
        this.searchMode = true;

        VideoRow savedRow = new VideoRow(this, listTitle, "", false);
        savedRow.loaded = true;
        ArrayList<VideoItem> loadedSavedVideos = new ArrayList();
        // History is stored as one comma-separated string, so its order is kept. Other lists are
        // string sets with no defined order.
        Collection<String> videoIds = saveKeyId.equals("youtube_history")
            ? Arrays.asList(this.appState.prefs.getString(saveKeyId, "").split(","))
            : this.appState.prefs.getStringSet(saveKeyId, Collections.emptySet());

        for (String videoId : videoIds) {
            // Videos already in allVideos are reused. The rest are rebuilt from the metadata JSON
            // that saveVideoMeta stores.
            VideoItem foundItem = this.allVideos.stream().filter(v -> v.id.equals(videoId)).findFirst().orElse(null);
            if (foundItem != null) {
                loadedSavedVideos.add(foundItem);
            } else {
                // An id with no stored metadata, or with unreadable metadata, makes the JSON parse
                // throw, so that video is skipped.
                try {
                    org.json.JSONObject json = new org.json.JSONObject(this.appState.prefs.getString("youtube_meta_" + videoId, ""));
                    loadedSavedVideos.add(new VideoItem(
                        videoId, 
                        json.optString("title"), 
                        json.optString("channel"), 
                        json.optString("description"), 
                        json.optString("thumbnail"), 
                        json.optString("duration"), 
                        json.optString("published"), 
                        json.optLong("views"), 
                        json.optString("viewText")
                    ));
                } catch (Exception e) {
                    // Ignore parse error
                }
            }
        }
        savedRow.items = loadedSavedVideos;

        this.rows.add(savedRow);
        this.cardContainer.addView(savedRow.rootView);
        // loadMore runs only after items is set and the row is attached, so it works on the
        // complete saved list.
        savedRow.loadMore();

        savedRow.statusButton.setText("Nenhum vídeo salvo nesta lista.");
        savedRow.statusButton.setVisibility(savedRow.items.isEmpty() ? View.VISIBLE : View.GONE);
        this.scrollView.scrollTo(0, 0);
        savedRow.focusItem(0);
    }

    /**
     * Navigates, pads the content, and inserts a fresh BackgroundView at index 0 of the root. It
     * then hides every other root child except contentLayout. Because the background now sits at
     * index 0, the loop starting at 1 leaves it visible.
     */
    public final void openPage(String screenName, boolean clearSelectionAction) {
        MainActivity mainActivity = this.activity;
        mainActivity.navigateTo(screenName, clearSelectionAction);
        mainActivity.contentLayout.setPadding(dp(40.0f), dp(20.0f), dp(40.0f), dp(8.0f));
        mainActivity.rootLayout.addView(
            new BackgroundView(mainActivity, 3),
            0,
            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        );
        // Views that callers add to rootLayout after this call, such as the player's preview
        // frame, are not hidden.
        for (int i = 1; i < mainActivity.rootLayout.getChildCount(); i++) {
            View child = mainActivity.rootLayout.getChildAt(i);
            if (child != mainActivity.contentLayout) {
                child.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Resets to the home layout: seven unloaded rows, each a display title paired with its search
     * query, with no results kept. The posted action runs on the main thread after these rows have
     * been added and can be laid out.
     */
    public final void showHome() {
        this.searchMode = false;
        this.cardContainer.removeAllViews();
        this.rows.clear();
        this.allVideos.clear();
        String[][] rowQueries = new String[][]{
            {"Em alta", "vídeos em alta Brasil"},
            {"Notícias", "notícias Brasil hoje"},
            {"Infantil", "desenhos infantis em português"},
            {"Música", "música brasileira"},
            {"Games", "games Brasil"},
            {"Esportes", "esportes Brasil melhores momentos"},
            {"Tecnologia", "tecnologia Brasil"}
        };

        for (String[] rowQuery : rowQueries) {
            VideoRow row = new VideoRow(this, rowQuery[0], rowQuery[1], false);
            this.rows.add(row);
            this.cardContainer.addView(row.rootView);
        }
        this.scrollView.scrollTo(0, 0);
        this.cardContainer.post(new VideosScreenAction(this, 4));
    }

    /**
     * Starts at most one row, the first idle one in order, and only on the home screen outside
     * search mode. Nothing loads before the retry time that config reports. Together with the
     * cached path in loadRow, this chains rows one at a time.
     */
    public final void loadNextRow() {
        if (this.videosActive && !this.searchMode && "videos".equals(this.activity.screenName)) {
            if (System.currentTimeMillis() >= this.config.getRetryAt()) {
                for (VideoRow row : this.rows) {
                    if (!row.loaded && !row.loading && !row.failed) {
                        loadRow(row);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Rounds to whole pixels and never returns less than 1. At density 1.2, dp(16) = 19. At
     * density 0.8, dp(0.5) rounds to 0 and becomes 1.
     */
    public final int dp(float value) {
        return Math.max(1, Math.round(value * this.density));
    }

    /**
     * Stores the video as JSON under "youtube_meta_" plus its id, the key showSavedList reads when
     * a saved video is not in allVideos. apply() writes in the background. Any exception is
     * swallowed, so a failure simply leaves no entry.
     */
    public final void saveVideoMeta(VideoItem videoItem) {
        try {
            org.json.JSONObject meta = new org.json.JSONObject()
                .put("id", videoItem.id)
                .put("title", videoItem.title)
                .put("channel", videoItem.channel)
                .put("description", videoItem.description)
                .put("thumbnail", videoItem.thumbnail)
                .put("duration", videoItem.duration)
                .put("published", videoItem.published)
                .put("views", videoItem.views)
                .put("viewText", videoItem.viewText);
            this.appState.prefs.edit().putString("youtube_meta_" + videoItem.id, meta.toString()).apply();
        } catch (Exception ex) {
        }
    }

    /**
     * A blank query does nothing. From the player page it goes back first and moves the query into
     * the home field, and then always searches from the home screen's state.
     */
    public final void submitSearch(EditText currentSearchField, boolean isPlayerPage) {
        String query = currentSearchField.getText().toString().trim();
        if (query.isEmpty()) return;

        InputMethodManager imm = (InputMethodManager) this.activity.getSystemService("input_method");
        imm.hideSoftInputFromWindow(currentSearchField.getWindowToken(), 0);

        if (isPlayerPage) {
            this.activity.onBackPressed();
            this.playerSearchField.setText(query);
            this.searchField = this.playerSearchField;
        }

        // The query is read again from searchField, which after the player branch is the home
        // field holding the copied text.
        query = this.searchField.getText().toString().trim();
        if (query.isEmpty()) return;

        // A new generation plus cancel(true), which may interrupt running tasks, makes sure
        // results of the old search have no live task behind them. The row set is then rebuilt
        // around a single row.
        this.searchGeneration++;
        for (Future<?> futureTask : this.futures) {
            futureTask.cancel(true);
        }
        this.futures.clear();
        this.searchMode = true;
        this.cardContainer.removeAllViews();
        this.rows.clear();
        this.allVideos.clear();
        this.statusText.setText("Buscando vídeos...");
        this.statusText.setVisibility(View.VISIBLE);

        // The query serves both as the quoted row title and as the row's search query. loadRow
        // starts at once rather than waiting for scrolling.
        VideoRow searchRow = new VideoRow(this, "Resultados para “" + query + "”", query, false);
        this.rows.add(searchRow);
        this.cardContainer.addView(searchRow.rootView);
        this.scrollView.scrollTo(0, 0);
        loadRow(searchRow);
    }

    /**
     * Builds the home screen and must run before showHome, submitSearch or focusRow, since they
     * use the scroll view, container and status text created here. The header is built first so
     * playerSearchField can capture its field.
     */
    public final void openVideos() {
        this.openPage("videos", true);
        this.videosActive = true;
        this.searchMode = false;
        this.rows.clear();

        this.homeLayout = this.activity.createColumn();
        this.activity.contentLayout.addView(this.homeLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.buildHeader(this.homeLayout, false);
        this.playerSearchField = this.searchField;

        this.scrollView = new ScrollView(this.activity);
        this.scrollView.setTag("videos-home-scroll");
        // With clip-to-padding off here and clipChildren off on the container, children can draw
        // outside the container's bounds.
        this.scrollView.setFillViewport(false);
        this.scrollView.setClipToPadding(false);
        this.scrollView.setVerticalScrollBarEnabled(false);

        this.cardContainer = this.activity.createColumn();
        this.cardContainer.setClipChildren(false);
        this.scrollView.addView(this.cardContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.homeLayout.addView(this.scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));

        this.statusText = this.createText("", 16.0f, -4738379);
        this.statusText.setTag("videos-status");
        this.statusText.setVisibility(View.GONE);
        // A fixed 24 dp line below the scroll area, hidden until a search shows it.
        this.homeLayout.addView(this.statusText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.dp(24.0f)));

        this.scrollView.setOnScrollChangeListener(new VisibleRowsScrollListener(this));
        
        // The activity calls these actions when it leaves and re-enters this screen.
        this.activity.onLeaveAction = new VideosScreenAction(this, 2);
        this.activity.onEnterAction = new VideosScreenAction(this, 3);
        
        this.showHome();
        this.searchField.requestFocus();
    }

    /**
     * Builds the player page. The navigation flag is false only when moving from one player page
     * to another. A blank placeholder the size of the preview reserves space in the layout, while
     * the real preview frame floats on rootLayout above it.
     */
    public final void openPlayer(VideoItem videoItem) {
        MainActivity mainActivity = this.activity;
        this.openPage("videos-player", !"videos-player".equals(mainActivity.screenName));
        this.videoLayout = mainActivity.createColumn();
        mainActivity.contentLayout.addView(this.videoLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.buildHeader(this.videoLayout, true);

        // 58% of contentWidth at 16:9, for example 1824 gives a width of 1058 and a height of
        // round(595.125) = 595.
        int previewWidth = Math.round(this.contentWidth * 0.58f);
        int previewHeight = Math.round(previewWidth * 9.0f / 16.0f);

        LinearLayout playerInfoRow = mainActivity.createRow();
        playerInfoRow.setGravity(Gravity.TOP);
        this.videoLayout.addView(playerInfoRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, previewHeight));

        View previewPlaceholder = new View(mainActivity);
        playerInfoRow.addView(previewPlaceholder, new LinearLayout.LayoutParams(previewWidth, previewHeight));

        LinearLayout detailsColumn = mainActivity.createColumn();
        detailsColumn.setPadding(dp(28.0f), dp(7.0f), 0, dp(7.0f));
        playerInfoRow.addView(detailsColumn, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));

        ScrollView detailsScrollView = new ScrollView(mainActivity);
        detailsScrollView.setFocusable(false);
        LinearLayout scrollContent = mainActivity.createColumn();
        detailsScrollView.addView(scrollContent);
        detailsColumn.addView(detailsScrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));

        String videoTitle = videoItem.title;
        String currentVideoId = videoItem.id;

        TextView titleTextView = this.createText(videoTitle, 32.0f, -526345);
        titleTextView.setTag("videos-player-title");
        titleTextView.setTypeface(null, android.graphics.Typeface.BOLD);
        titleTextView.setMaxLines(5);
        scrollContent.addView(titleTextView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView channelTextView = this.createText(videoItem.channel, 25.0f, -526345);
        channelTextView.setTypeface(null, android.graphics.Typeface.BOLD);
        LinearLayout.LayoutParams channelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        channelParams.topMargin = this.dp(20.0f);
        scrollContent.addView(channelTextView, channelParams);

        TextView metaTextView = this.createText(buildMetaLine(videoItem), 21.0f, -4738379);
        LinearLayout.LayoutParams metaParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        metaParams.topMargin = this.dp(6.0f);
        scrollContent.addView(metaTextView, metaParams);

        String videoDescription = videoItem.description;
        if (!videoDescription.isEmpty()) {
            TextView descriptionTextView = this.createText(videoDescription, 21.0f, -526345);
            descriptionTextView.setMaxLines(5);
            descriptionTextView.setEllipsize(TextUtils.TruncateAt.END);
            LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            descParams.topMargin = this.dp(22.0f);
            scrollContent.addView(descriptionTextView, descParams);
        }

        // At most four hashtags from the description are shown.
        Matcher matcher = java.util.regex.Pattern.compile("#[\\p{L}\\p{N}_]+").matcher(videoDescription);
        StringBuilder hashtagsBuilder = new StringBuilder();
        int hashtagCount = 0;
        // find runs before the count check, so a fifth match is found but not appended. The count
        // comparison uses the value before the increment.
        while (matcher.find() && hashtagCount++ < 4) {
            hashtagsBuilder.append(matcher.group()).append("   ");
        }
        if (hashtagsBuilder.length() > 0) {
            TextView hashtagTextView = this.createText(hashtagsBuilder.toString().trim(), 18.0f, -4738379);
            hashtagTextView.setPadding(0, this.dp(16.0f), 0, 0);
            scrollContent.addView(hashtagTextView);
        }

        LinearLayout actionsRow = mainActivity.createRow();
        actionsRow.setPadding(0, this.dp(14.0f), 0, 0);
        detailsColumn.addView(actionsRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.dp(111.0f)));

        this.fullscreenButton = this.createActionButton("Tela cheia", "fullscreen", new VideosScreenAction(this, 0));
        this.fullscreenButton.setTag("videos-fullscreen");

        Set<String> favoriteIds = this.appState.prefs.getStringSet("youtube_favorites", Collections.emptySet());
        // Both labels show the stored favourite and watch-list state when the page is built.
        String favoriteLabel = new HashSet(favoriteIds).contains(currentVideoId) ? "Favoritado" : "Favoritar";
        this.favoriteButton = this.createActionButton(favoriteLabel, "heart", new VideoPageAction(this, videoItem, 0));
        this.favoriteButton.setTag("videos-favorite");

        Set<String> watchListIds = this.appState.prefs.getStringSet("youtube_watchlist", Collections.emptySet());
        String listLabel = watchListIds.contains(currentVideoId) ? "Na lista" : "Adicionar";
        this.listButton = this.createActionButton(listLabel, "layers", new VideoPageAction(this, videoItem, 1));
        this.listButton.setTag("videos-add-list");

        View moreInfoButton = this.createActionButton("Mais", "more", new VideoPageAction(this, videoItem, 2));
        moreInfoButton.setTag("videos-more");

        // The four tiles share the row equally with an 8 dp right margin. D-pad up from any of
        // them goes to the search field of the header just built.
        View[] playerButtons = new View[]{this.fullscreenButton, this.favoriteButton, this.listButton, moreInfoButton};
        for (int k = 0; k < playerButtons.length; k++) {
            View button = playerButtons[k];
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
            buttonParams.rightMargin = this.dp(8.0f);
            actionsRow.addView(button, buttonParams);
            button.setNextFocusUpId(this.searchField.getId());
            button.setOnKeyListener(new FocusKeyListener(this, 1));
        }

        Colors.styleButtonRow(playerButtons);
        TextView relatedTextView = this.createText("Próximos vídeos", 25.0f, -526345);
        relatedTextView.setTypeface(null, android.graphics.Typeface.BOLD);
        relatedTextView.setGravity(Gravity.CENTER_VERTICAL);
        this.videoLayout.addView(relatedTextView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.dp(38.0f)));

        // The related row lists every accumulated video except the current one, already marked
        // loaded, so it never triggers a search.
        this.relatedRow = new VideoRow(this, "", "", true);
        ArrayList<VideoItem> relatedVideos = new ArrayList();
        for (VideoItem relatedVideo : this.allVideos) {
            if (!relatedVideo.id.equals(currentVideoId)) {
                relatedVideos.add(relatedVideo);
            }
        }
        this.relatedRow.items = relatedVideos;
        this.relatedRow.loaded = true;
        this.relatedRow.loadMore();
        this.relatedRow.statusButton.setVisibility(relatedVideos.isEmpty() ? View.VISIBLE : View.GONE);
        this.relatedRow.statusButton.setText("Não há outros vídeos nesta seleção.");
        this.videoLayout.addView(this.relatedRow.rootView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));

        this.previewFrame = new FrameLayout(mainActivity);
        this.previewFrame.setTag("videos-preview");
        this.previewFrame.setBackground(Colors.roundedBackground(this.dp(12.0f), Color.BLACK, -11515067));
        this.previewFrame.setClipToOutline(true);

        this.previewParams = new FrameLayout.LayoutParams(previewWidth, previewHeight);
        this.previewParams.leftMargin = this.dp(40.0f);
        // The margins match the content layout's 40 dp left padding, and 20 dp top padding plus
        // the 72 dp header. This puts the frame over the placeholder.
        this.previewParams.topMargin = this.dp(92.0f);
        mainActivity.rootLayout.addView(this.previewFrame, this.previewParams);
        
        FrameLayout capturedPreviewFrame = this.previewFrame;
        PlayerWebView targetWebView = new PlayerWebView(this, mainActivity);
        WebSettings webSettings = targetWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowContentAccess(false);
        // Mode 1 is WebSettings.MIXED_CONTENT_NEVER_ALLOW, so an https page cannot load http
        // content.
        webSettings.setMixedContentMode(1);
        webSettings.setSupportZoom(false);
        targetWebView.setBackgroundColor(Color.BLACK);
        targetWebView.setTag("videos-web-player");
        targetWebView.setFocusable(true);
        targetWebView.setFocusableInTouchMode(true);
        targetWebView.setContentDescription("Player de vídeo: OK pausa ou reproduz, esquerda e direita avançam ou retrocedem dez segundos");
        targetWebView.setWebViewClient(new PlayerWebViewClient(this, capturedPreviewFrame));
        targetWebView.setWebChromeClient(new PlayerChromeClient(this, targetWebView));

        String packageName = this.activity.getPackageName();
        // The package name must be a dotted identifier before it is used as the base URL's host
        // and as the iframe origin. Otherwise the method logs and builds no web player, timer or
        // error view.
        if (packageName != null && packageName.matches("[A-Za-z0-9_]+(\\.[A-Za-z0-9_]+)+")) {
            String baseUrl = "https://".concat(packageName).concat("/");
            
            String embedHtml;
            // A video id must be exactly 11 letters, digits, underscores or hyphens. Anything else
            // loads a plain "unavailable" page instead of the embed.
            if (currentVideoId == null || !currentVideoId.matches("[A-Za-z0-9_-]{11}")) {
                embedHtml = "<html><body style='background:#000;color:#fff'>Vídeo indisponível.</body></html>";
            } else {
                String safePackageName = this.activity.getPackageName();
                if (safePackageName == null || !safePackageName.matches("[A-Za-z0-9_]+(\\.[A-Za-z0-9_]+)+")) {
                    AppLog.error("Invalid application identity");
                    return;
                }
                
                // enablejsapi and an origin equal to the base URL's host let the page drive the
                // embedded player through the iframe API.
                String iframeSrc = "https://www.youtube.com/embed/" + currentVideoId 
                    + "?enablejsapi=1&origin=" + "https://".concat(safePackageName) 
                    + "&autoplay=1&controls=1&rel=0&playsinline=1&fs=1";
                
                // The page keeps a status object updated by player events. ytSnapshot returns a
                // copy, with live time, duration, state, mute, volume and buffered fraction once
                // ready. ytCommand ignores everything until ready. It toggles between pause and
                // play (state 1 is playing) and seeks 10 s either way, with rewind clamped at 0.
                // The API script loads last, so its ready callback already exists.
                embedHtml = "<!doctype html><html><head>"
                    + "<meta name='viewport' content='width=device-width,initial-scale=1'>"
                    + "<meta name='referrer' content='strict-origin-when-cross-origin'>"
                    + "<style>"
                    + "html,body{margin:0;width:100%;height:100%;background:#000;overflow:hidden}"
                    + "iframe{border:0;width:100%;height:100%}"
                    + "</style></head><body>"
                    + "<iframe id='player' title='YouTube player' referrerpolicy='strict-origin-when-cross-origin' "
                    + "src='" + iframeSrc + "' "
                    + "allow='autoplay; encrypted-media; picture-in-picture; fullscreen' "
                    + "allowfullscreen></iframe>"
                    + "<script>"
                    + "var player;"
                    + "var playbackStatus={ready:false,state:-1,error:0,autoplayBlocked:false};"
                    + "function onYouTubeIframeAPIReady(){"
                    + "player=new YT.Player('player',{events:{"
                    + "onReady:function(){playbackStatus.ready=true;},"
                    + "onStateChange:function(e){playbackStatus.state=e.data;},"
                    + "onError:function(e){playbackStatus.error=e.data;},"
                    + "onAutoplayBlocked:function(){playbackStatus.autoplayBlocked=true;}"
                    + "}});}"
                    + "window.ytSnapshot=function(){"
                    + "var s=Object.assign({},playbackStatus);"
                    + "if(playbackStatus.ready){"
                    + "try{"
                    + "s.time=player.getCurrentTime();"
                    + "s.duration=player.getDuration();"
                    + "s.state=player.getPlayerState();"
                    + "s.muted=player.isMuted();"
                    + "s.volume=player.getVolume();"
                    + "s.loaded=player.getVideoLoadedFraction();"
                    + "}catch(e){}}"
                    + "return s;"
                    + "};"
                    + "window.ytCommand=function(action){"
                    + "if(!playbackStatus.ready)return;"
                    + "if(action==='toggle'){"
                    + "player.getPlayerState()===1?player.pauseVideo():player.playVideo();"
                    + "}else if(action==='forward'){"
                    + "player.seekTo(player.getCurrentTime()+10,true);"
                    + "}else if(action==='rewind'){"
                    + "player.seekTo(Math.max(0,player.getCurrentTime()-10),true);"
                    + "}};"
                    + "</script>"
                    + "<script src='https://www.youtube.com/iframe_api'></script>"
                    + "</body></html>";
            }
            
            // The https base URL gives the page the origin that the iframe's origin parameter
            // names.
            targetWebView.loadDataWithBaseURL(baseUrl, embedHtml, "text/html", "UTF-8", null);
            this.previewTimer = new PreviewTimer(this, targetWebView, capturedPreviewFrame);
            this.mainHandler.postDelayed(this.previewTimer, 1000L);

            // The generated id links focus both ways: left from the fullscreen tile goes to the
            // player, and down from the player goes to the tile.
            PlayerWebView capturedWebView = this.webPlayer = targetWebView;
            int previewContainerId = View.generateViewId();
            capturedWebView.setId(previewContainerId);
            this.previewFrame.addView(this.webPlayer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // A full-size, hidden error view stacked above the player. showPlayerError finds it by
            // its tag.
            TextView errorTextView = this.createText("", 21.0f, -526345);
            errorTextView.setGravity(Gravity.CENTER);
            errorTextView.setPadding(this.dp(20.0f), 0, this.dp(20.0f), 0);
            errorTextView.setBackgroundColor(Color.BLACK);
            errorTextView.setVisibility(View.GONE);
            errorTextView.setTag("videos-player-error");
            this.previewFrame.addView(errorTextView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            this.fullscreenButton.setNextFocusLeftId(previewContainerId);
            this.webPlayer.setNextFocusDownId(this.fullscreenButton.getId());
            
            // The enter action receives the video so the page can be restored for the same item.
            mainActivity.onLeaveAction = new VideosScreenAction(this, 1);
            mainActivity.onEnterAction = new VideoPageAction(this, videoItem, 3);
            this.fullscreenButton.requestFocus();
        } else {
            AppLog.error("Invalid application identity");
        }
    }

    /**
     * Gives the view a fresh id so the explicit nextFocus links can target it. It is made
     * focusable for both D-pad and touch, and draws focus through FocusBackground instead of the
     * platform highlight. Removing the state list animator drops any press elevation animation.
     */
    public final void styleFocusable(View targetView, boolean roundedCorners) {
        targetView.setId(View.generateViewId());
        targetView.setFocusable(true);
        targetView.setFocusableInTouchMode(true);
        targetView.setClickable(true);
        targetView.setBackground(new FocusBackground(dp(13.0f), roundedCorners));
        if (Build.VERSION.SDK_INT >= 26) {
            targetView.setDefaultFocusHighlightEnabled(false);
        }
        targetView.setStateListAnimator(null);
    }

    /**
     * The size goes through dp and is applied in pixels, so text scales with the same density as
     * the layout and ignores the system font scale.
     */
    public final TextView createText(String text, float textSizeDp, int color) {
        TextView textView = new TextView(this.activity);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.dp(textSizeDp));
        textView.setTextColor(color);
        textView.setIncludeFontPadding(false);
        return textView;
    }
}
