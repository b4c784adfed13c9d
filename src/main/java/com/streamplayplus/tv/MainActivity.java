package com.streamplayplus.tv;

import unnamed.LiveTvScreenAction;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnetec.upd.AutoUpdate;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityState;
import unnamed.AuthException;
import unnamed.BackgroundTask;
import unnamed.BaseScreen;
import unnamed.CategoryScreen;
import unnamed.ChoiceDialog;
import unnamed.Colors;
import unnamed.DpadNavigationListener;
import unnamed.EpgLoadCallback;
import unnamed.EpgState;
import unnamed.FocusSnapshot;
import unnamed.FreeTrialTask;
import unnamed.HomeScreen;
import unnamed.IptvClient;
import unnamed.KeyboardHeightListener;
import unnamed.ListDiffTask;
import unnamed.ListEntry;
import unnamed.LiveTvScreen;
import unnamed.ListEntryAdapter;
import unnamed.LoginFailureHandler;
import unnamed.LoginRunnable;
import unnamed.LoginScreenBuilder;
import unnamed.MainActivityCallback;
import unnamed.MainActivityTask;
import unnamed.MediaItem;
import unnamed.MenuSelectionConsumer;
import unnamed.Messages;
import unnamed.PinCheckFunction;
import unnamed.PlaybackRetryManager;
import unnamed.PlayerImpl;
import unnamed.RefreshRunnable;
import unnamed.ResultCallback;
import unnamed.ScaledEditText;
import unnamed.ScalingButton;
import unnamed.SearchTask;
import unnamed.SeriesDetailScreen;
import unnamed.SeriesJson;
import unnamed.StreamItem;
import unnamed.StyledTextView;
import unnamed.TextNormalizer;
import unnamed.Translations;
import unnamed.TxCastSp;
import unnamed.TxSrv;
import unnamed.ViewOwner;
import unnamed.ViewStyles;

/** The launcher activity: one root layout that each screen of the app fills in turn. */
public class MainActivity extends Activity {
    public FrameLayout rootLayout;
    public String screenName = "";
    /** The app's one client, created by UltraApp. */
    public IptvClient appServices;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The screens that back returns to, the latest first. */
    public final ArrayDeque<FocusSnapshot> backStack = new ArrayDeque<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application must be an UltraApp, or this cast fails.
        appServices = ((UltraApp) getApplication()).client;
        // "pt" is the language until one is stored.
        Translations.language = appServices.prefs.getString("language", "pt");
        // showSplash must run before start. It makes the first rootLayout, and that field is null
        // until the first navigateTo. That first navigateTo must not remember, because remembering
        // reads rootLayout.
        start(showSplash());
    }

    /** The first screen, shown while the app starts; its label shows the start's progress. */
    private TextView showSplash() {
        return showLabel("splash", "Carregando\u2026");
    }

    /** The home screen (HomeScreen): the banner, the menu and the catalogue's rows. */
    public void showHome() {
        homeScreen = new HomeScreen(this);
        homeScreen.show();
    }

    private TextView showLabel(String name, String text) {
        navigateTo(name, false);
        // This also removes the contentLayout that navigateTo just added, so the label sits alone
        // in the root.
        rootLayout.removeAllViews();
        TextView label = new TextView(this);
        label.setText(text);
        label.setTextColor(Color.WHITE);
        label.setTextSize(22.0F);
        rootLayout.addView(label, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        return label;
    }

    // Navigation between screens (home, history, the screens the menu opens) and back.

    /** The column of the current screen that navigateTo makes, below its header. */
    public LinearLayout contentLayout;
    /** The current screen's actions: run when another screen replaces it, and when back shows it again. */
    public Runnable onLeaveAction;
    public Runnable onEnterAction;

    /**
     * Leaves the current screen for a new, empty one named name: a fresh root with an empty
     * contentLayout. With remember the current screen, its focus and its lists' positions go on the
     * back stack, so that back shows it again as it was.
     */
    public void navigateTo(String name, boolean remember) {
        if (remember) {
            View focus = rootLayout.findFocus();
            // A focused view without an id gets a generated id here, so onBackPressed can find it
            // again with findViewById.
            if (focus != null && focus.getId() == View.NO_ID) {
                focus.setId(View.generateViewId());
            }
            backStack.push(new FocusSnapshot(rootLayout, contentLayout, screenName,
                    focus == null ? View.NO_ID : focus.getId(), onEnterAction, onLeaveAction));
        }
        // This runs after the snapshot is pushed, so the snapshot still holds the leaving screen's
        // actions, and back can restore them.
        if (onLeaveAction != null) {
            onLeaveAction.run();
        }
        onEnterAction = null;
        onLeaveAction = null;
        // A result that was asked for under the former value is dropped on delivery, as
        // loadEpisodes shows.
        navGeneration++;
        rootLayout = new FrameLayout(this);
        rootLayout.setBackgroundColor(Color.rgb(15, 23, 42));
        setContentView(rootLayout);
        contentLayout = new LinearLayout(this);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        int padding = Colors.dp(this, 24.0F);
        contentLayout.setPadding(padding, padding, padding, padding);
        rootLayout.addView(contentLayout, new FrameLayout.LayoutParams(-1, -1));
        screenName = name;
    }

    /** Back: the screen that the last remembering navigateTo left, as it was; with none, the app closes. */
    @Override
    public void onBackPressed() {
        FocusSnapshot previous = backStack.poll();
        if (previous == null) {
            super.onBackPressed();
            return;
        }
        // The screen being left is dropped, not pushed, so its leave action runs here and is not
        // kept.
        if (onLeaveAction != null) {
            onLeaveAction.run();
        }
        // Results still pending for the screen being left are dropped.
        navGeneration++;
        rootLayout = previous.container;
        setContentView(rootLayout);
        contentLayout = previous.panel;
        screenName = previous.routeName;
        onEnterAction = previous.onShow;
        onLeaveAction = previous.onHide;
        // List scroll positions are restored before focus is set, so focus lands on items that are
        // laid out.
        for (Map.Entry<?, ?> saved : ((Map<?, ?>) previous.savedLayoutStates).entrySet()) {
            ((RecyclerView) saved.getKey()).getLayoutManager().onRestoreInstanceState((Parcelable) saved.getValue());
        }
        RecyclerView list = previous.focusedList;
        int position = previous.savedPosition;
        // The scroll creates the item's view only at the next layout. The posted lookup runs after
        // that layout, so findViewByPosition can find the view. Called at once, it could return
        // null.
        if (list != null && position >= 0) {
            list.scrollToPosition(position);
            list.post(() -> {
                View item = list.getLayoutManager().findViewByPosition(position);
                if (item != null) {
                    item.requestFocus();
                }
            });
        } else {
            // focusViewId is NO_ID when nothing had focus. findViewById then finds nothing, and
            // focus is left as it is.
            View focus = rootLayout.findViewById(previous.focusViewId);
            if (focus != null) {
                focus.requestFocus();
            }
        }
        // The enter action runs last, once the views, lists and focus are back in place.
        if (onEnterAction != null) {
            onEnterAction.run();
        }
    }

    /** The current screen's title, at the top of its contentLayout. */
    public void showHeader(String title) {
        TextView header = new TextView(this);
        header.setText(title);
        header.setTag("screen-header");
        header.setTextColor(Color.WHITE);
        header.setTextSize(24.0F);
        header.setTypeface(null, Typeface.BOLD);
        contentLayout.addView(header, new LinearLayout.LayoutParams(-1, -2));
    }

    /** The history: what this session watched (AppDatabase), the latest first; a press opens an entry, a long press favours or removes it (ListEntryAdapter). */
    public void showHistory() {
        navigateTo("history", true);
        showHeader("HIST\u00d3RICO");
        ListEntryAdapter history = new ListEntryAdapter(this, true, new MainActivityCallback(this, 3));
        for (StreamItem item : appServices.db.getHistory(appServices.sessionKey, null, false)) {
            history.items.add(new ListEntry(item));
        }
        if (history.items.isEmpty()) {
            contentLayout.addView(createLabel("Nenhum item no hist\u00f3rico.", 18.0F, Color.WHITE));
        }
        RecyclerView list = new RecyclerView(this);
        list.setId(View.generateViewId());
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(history);
        // A height of 0 with weight 1 makes the list fill the space left below the header and the
        // empty label.
        contentLayout.addView(list, new LinearLayout.LayoutParams(-1, 0, 1.0F));
        // Focus starts on the list, so the D-pad works on the history at once.
        list.requestFocus();
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Runs task on the client's workers; its result goes to onResult on the main thread, or, when
     * it fails, the failure's text goes to onError (SearchTask 1 and 2). Nothing is delivered once
     * the activity finishes or stops, or after it has left the screen that asked.
     */
    public void loadAsync(BackgroundTask task, ResultCallback onResult, ResultCallback onError) {
        // The generation is taken on the calling thread, before the work starts. Results are then
        // tied to the screen that asked, not to whichever screen is current when the work
        // finishes.
        int generation = navGeneration;
        appServices.workers.execute(() -> {
            Runnable delivery;
            try {
                // task.run() executes on a worker thread. Any exception from it, including a
                // runtime one, takes the onError path as text.
                delivery = new SearchTask(generation, 1, this, onResult, task.run());
            } catch (Exception e) {
                delivery = new SearchTask(this, generation, onError, Messages.message(e));
            }
            // Success and failure are both posted to the main thread, so the callbacks may touch
            // views.
            mainHandler.post(delivery);
        });
    }

    /** Each start asks the panel for a newer version (AutoUpdate) and starts the 10-second tick. */
    @Override
    protected void onStart() {
        super.onStart();
        stopped = false;
        AutoUpdate.onStart(this);
        // onStop removes the tick again, so it never runs while the activity is stopped.
        mainHandler.post(tick);
    }

    // The start, the login screen and the account-disabled screen.

    /** The options object that the app's pieces read. */
    public static final ActivityState defaultOptions = new ActivityState();

    /**
     * Loads the panel's configuration and the stored credentials: with them the app connects (an
     * M3U list loads by itself) and opens home; without them it shows the login screen. A panel
     * that refuses the device ("Acesso não autorizado.") shows the account-disabled screen.
     */
    private void start(TextView progressLabel) {
        FreeTrialTask progress = new FreeTrialTask(this, progressLabel, 1);
        loadAsync(() -> {
            appServices.loadConfig();
            if (!appServices.loadCredentials()) {
                // false means there are no stored credentials, which leads to the login screen
                // with no message.
                return false;
            }
            try {
                // Only a panel login connects here. An M3U list has its url already and is loaded
                // by loadAll.
                if (appServices.m3uUrl.isEmpty()) {
                    appServices.connect(progress::onProgress);
                }
                appServices.loadAll(false, progress);
            } catch (Exception exception) {
                // As ConnectTask: authentication failures and interruptions go on; others reconnect.
                if (exception instanceof AuthException || exception instanceof InterruptedException) {
                    throw exception;
                }
                // If reconnect throws, that failure reaches the failure callback like any other.
                appServices.reconnect(progress);
            }
            return true;
        }, connected -> {
            if ((Boolean) connected) {
                showHome();
            } else {
                showLogin("");
            }
        }, failure -> {
            // The panel's refusal is recognised only by this text inside the failure message. Any
            // other wording goes to the login screen with the message shown.
            if (((String) failure).contains("n\u00e3o autorizado")) {
                showAccountDisabled();
            } else {
                showLogin((String) failure);
            }
        });
    }

    /**
     * The login screen (LoginScreenBuilder): user, server and password, a line that shows message
     * and then the progress or failure of the work, and the enter (LoginRunnable, ConnectTask) and
     * free-trial (FreeTrialTask) buttons.
     */
    public void showLogin(String message) {
        navigateTo("login", false);
        // Login becomes the only screen: back from it closes the app instead of returning to
        // screens of a former session.
        backStack.clear();
        // The flag is cleared so the new form's buttons respond.
        loginPending = false;
        LoginScreenBuilder builder = new LoginScreenBuilder(this);
        LinearLayout form = builder.formContainer;
        ScaledEditText user = createInput("Usu\u00e1rio", false);
        builder.styleMenuItem(user, "profile");
        builder.addFormRow(user, 76.0F, 26.0F);
        builder.addFormRow(TxSrv.button(this), 76.0F, 14.0F);
        ScaledEditText password = createInput("Senha", true);
        builder.styleMenuItem(password, "lock");
        builder.addFormRow(password, 76.0F, 14.0F);
        TxSrv.chain(user, password);
        TextView status = builder.createTextView(message, 21.0F, Color.WHITE);
        status.setTag("login-message");
        status.setMaxLines(2);
        builder.addFormRow(status, 60.0F, 8.0F);
        ScalingButton enter = new ScalingButton(this);
        enter.setTag("login-enter");
        builder.styleButton(enter, true);
        LoginRunnable login = new LoginRunnable(this, user, password, status, form, 0);
        enter.setOnClickListener(view -> login.run());
        builder.addFormRow(enter, 76.0F, 4.0F);
        ScalingButton trial = new ScalingButton(this);
        trial.setTag("login-free-trial");
        builder.styleButton(trial, false);
        trial.setOnClickListener(view -> {
            // While a request runs, further presses are ignored. The flag is cleared again by
            // showLogin.
            if (!loginPending) {
                loginPending = true;
                status.setText("Solicitando teste gr\u00e1tis...");
                loadAsync(new FreeTrialTask(this, status, 0), new MainActivityCallback(this, 4), new LoginFailureHandler(this, form, status, 1));
            }
        });
        builder.addFormRow(trial, 76.0F, 14.0F);
        password.setOnKeyListener(new DpadNavigationListener(password, enter, trial, user));
        builder.refreshTexts();
        KeyboardHeightListener keyboard = new KeyboardHeightListener(builder, rootLayout, new int[] {-1});
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(keyboard);
        // The lambda reads the rootLayout field when it runs, not when it is made. It still finds
        // the login root only because navigateTo and onBackPressed run onLeaveAction before they
        // replace rootLayout.
        onLeaveAction = () -> rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(keyboard);
        user.requestFocus();
    }

    /** The screen of a device or account that the panel refuses. */
    public void showAccountDisabled() {
        showLabel("disabled", "Acesso desativado. Procure seu revendedor.");
    }

    /** A one-line text field with hint; a password field masks what is typed. */
    public ScaledEditText createInput(String hint, boolean password) {
        ScaledEditText input = new ScaledEditText(this);
        input.setHint(hint);
        input.setSingleLine(true);
        input.setTextColor(Color.WHITE);
        input.setHintTextColor(Color.LTGRAY);
        if (password) {
            input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        return input;
    }

    // The screens' building blocks.

    /** A horizontal row. */
    public LinearLayout createRow() {
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.HORIZONTAL);
        return row;
    }

    /** A vertical column. */
    public LinearLayout createColumn() {
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        return column;
    }

    /** A text in the app's scaled size (StyledTextView), of the given colour. */
    public StyledTextView createLabel(String text, float size, int color) {
        StyledTextView label = new StyledTextView(this);
        label.setText(text);
        label.setTextSize(size);
        label.setTextColor(color);
        return label;
    }

    /** A focusable button with a focus frame that runs onClick when it is pressed. */
    public ScalingButton createButton(String text, Runnable onClick) {
        ScalingButton button = new ScalingButton(this);
        button.setText(text);
        button.setAllCaps(false);
        button.setTextColor(Color.WHITE);
        button.setTextSize(16.0F);
        ViewStyles.applyViewStyle(Colors.dp(this, 10.0F), button, true);
        button.setOnClickListener(view -> onClick.run());
        return button;
    }

    // The home screen and the sections its menu opens.

    /** The home screen while it is built (HomeScreen), and its clock. */
    public HomeScreen homeScreen;
    public TextView clockView;

    /** The screen of a catalogue section: live TV, or the movie or series catalogue (kids: its kids layout). */
    public BaseScreen createScreen(String kind, boolean kids) {
        // Every kind other than "live" opens a CategoryScreen.
        return kind.equals("live") ? new LiveTvScreen(this) : new CategoryScreen(this, kind, kids);
    }

    /** Opens a section's screen as one the home menu opened: MenuSelectionConsumer 0 (0 movies, 1 series, 2 live), or a kids catalogue (createScreen). */
    public void openSection(String kind, boolean kids) {
        if (!kids) {
            // "movie" maps to 0 and "live" to 2. Any other kind maps to 1.
            new MenuSelectionConsumer(this, 0).accept(kind.equals("movie") ? 0 : kind.equals("live") ? 2 : 1);
            return;
        }
        BaseScreen screen = createScreen(kind, true);
        screen.isTopLevel = true;
        screen.show();
    }

    /** A button that runs action, added to the end of row. */
    public ScalingButton addMenuButton(LinearLayout row, String label, Runnable action) {
        ScalingButton button = createButton(label, action);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, Colors.dp(this, 40.0F));
        params.rightMargin = Colors.dp(this, 8.0F);
        row.addView(button, params);
        return button;
    }

    // The live TV guide: the guide screen shown now, the listings of the channel playing and its panel.

    /** The live TV screen while it is shown. */
    public LiveTvScreen liveGuide;
    /** The guide of the item playing now (EpgLoadCallback), or null. */
    public JSONArray epgListings;
    /** The line over the live preview ("Selecione um canal...", "Reconectando canal..."). */
    public StyledTextView titleView;

    /** Shows the guide of the item playing now: the live screen's panel follows epgListings. */
    public void reportLiveStatus() {
        if (liveGuide != null) {
            // The guide gets the time in seconds, not milliseconds.
            liveGuide.updateEpg(new EpgState(epgListings, System.currentTimeMillis() / 1000L));
        }
    }

    /** Loads the guide of a live item: for the panel, or (showList) as a list of its programmes. */
    public void loadEpg(StreamItem item, boolean showList) {
        // The waiting dialog appears only when the guide is shown as a list.
        ChoiceDialog waiting = showList ? ChoiceDialog.info(this, "EPG \u00b7 " + item.title, "Carregando programa\u00e7\u00e3o...") : null;
        loadAsync(() -> appServices.fetchEpg(item), new EpgLoadCallback(this, item, showList, waiting, 0), new EpgLoadCallback(this, showList, waiting, item));
    }

    /**
     * Adds view to parent at a place given in fractions of a width x height area: x, y, w and h of
     * 0.5 put the view's corner in the middle, half as wide and high (at least 1 px).
     */
    public static void placeView(FrameLayout parent, View view, float x, float y, float w, float h, int width, int height) {
        // Sizes are at least 1 px; margins are not clamped. For example, x 0.25, w 0.5 and width
        // 1920 give a left margin of 480 and a width of 960.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(Math.max(1, Math.round(w * width)), Math.max(1, Math.round(h * height)));
        params.leftMargin = Math.round(x * width);
        params.topMargin = Math.round(y * height);
        parent.addView(view, params);
    }

    // The state that background work checks before it delivers, and the parental lock.

    /** Set while the activity is stopped: late results are then dropped. */
    public boolean stopped;
    /** Every 10 s while the activity runs: history, home status, the account check, live status (RefreshRunnable 5). */
    public final RefreshRunnable tick = new RefreshRunnable(this, 5);
    /** Raised by each navigateTo: a result that a former screen asked for is then dropped. */
    public int navGeneration;
    /** Raised when the item playing changes: the guide of a former item is then dropped (ActivityCallbackTask). */
    public int transitionCounter;
    /** A login is running (the form ignores more presses; the account check waits). */
    public boolean loginPending;
    /** A channel is being tuned, and the account check that RefreshRunnable starts, while they run. */
    public boolean tuningPending;
    public boolean busy;
    /** Restricted items open without the PIN until this time (ms); PIN entry is refused until pinLockoutUntil. */
    public long parentalUnlockUntil;
    public long pinLockoutUntil;
    /** Wrong PINs since the last right one (PinCheckFunction). */
    public int retryCount;

    @Override
    protected void onStop() {
        // The flag is set before the tick is removed, so late results are dropped from this point
        // on.
        stopped = true;
        mainHandler.removeCallbacks(tick);
        super.onStop();
    }

    /**
     * Runs action at once unless item is restricted (adult, or in a category marked adult) and the
     * parental lock is closed: then it runs only after the right PIN (PinCheckFunction), and not
     * at all while PIN entry is locked out after wrong tries.
     */
    public void runIfUnlocked(StreamItem item, Runnable action) {
        if (appServices.isVisible(item)) {
            runAfterUnlock(action);
        } else {
            action.run();
        }
    }

    /** Enables or disables view and every view inside it. */
    public static void setEnabledRecursive(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setEnabledRecursive(group.getChildAt(i), enabled);
            }
        }
    }

    /** Shows the window full screen (no status bar), or as before. */
    public void setFullscreen(boolean fullscreen) {
        if (fullscreen) {
            getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * The global search: the items of the chosen kind (type[0]) whose text holds what field says,
     * hidden categories left out, go into results (through ListDiffTask), and status counts them.
     */
    public static void applySearch(MainActivity activity, ScaledEditText field, String[] type, StyledTextView status, ListEntryAdapter results) {
        // A blank query matches every item of the kind, since every text contains the empty
        // string.
        String query = TextNormalizer.normalize(field.getText().toString()).trim();
        ArrayList<ListEntry> found = new ArrayList<>();
        // A kind with no items yields no results.
        for (StreamItem item : activity.appServices.itemsByKind.getOrDefault(type[0], Collections.emptyList())) {
            if (!activity.appServices.isHidden(item) && item.searchText.contains(query)) {
                found.add(new ListEntry(item));
            }
        }
        status.setText(found.isEmpty() ? "Nenhum resultado." : found.size() + " resultados");
        // Each search takes a new generation of the adapter, which is passed along with the diff.
        activity.appServices.workers.execute(new ListDiffTask(results, false, results.items, found, ++results.generation, null));
    }

    // The player and the series screen.

    /** The engine of what plays now (PlayerImpl), or null; currentItem stays the item played last. */
    public ExoPlayer exoPlayer;
    public StreamItem currentItem;
    /** Where the video shows: the live screen's preview, or the player screen's root. */
    public FrameLayout playerContainer;
    /** The controls over the video of what plays. */
    public ViewOwner channelOverlay;
    /** The channels that up and down walk; the episodes in order, the next of which follows one that ends. */
    public List<StreamItem> channelList = new ArrayList<>();
    public List<StreamItem> playQueue = new ArrayList<>();
    /** The video shows full screen (the player screen, or the live preview made full screen). */
    public boolean inPlayerMode;
    /**
     * These are exactly the views that toggleFullscreen hid, so only they are shown again.
     */
    private final List<View> hiddenForPlayer = new ArrayList<>();

    /** Plays item full screen from positionMs; unless unlocked, the parental lock is asked first (MainActivityTask kind 1 plays it then). */
    public void playItem(StreamItem item, long positionMs, boolean unlocked) {
        if (!unlocked) {
            runIfUnlocked(item, new MainActivityTask(this, item, positionMs, 1));
            return;
        }
        playFullScreen(item, appServices.streamUrl(item), positionMs);
    }

    /** Plays item from its stream url, from where it was left; unless unlocked, the parental lock is asked first. */
    public void playItem(StreamItem item, String url, boolean unlocked) {
        long positionMs = appServices.db.getHistoryPosition(item, appServices.sessionKey);
        if (!unlocked) {
            runIfUnlocked(item, () -> playFullScreen(item, url, positionMs));
            return;
        }
        playFullScreen(item, url, positionMs);
    }

    /** The player screen (back leaves it and stops the player), or, when it shows already, the next item in it. */
    private void playFullScreen(StreamItem item, String url, long positionMs) {
        // When the player already shows, no navigation happens. The next item plays in the same
        // root, and back still returns to the screen before the player.
        if (!screenName.equals("player")) {
            // play replaces titleView with the overlay's label, so the former line is kept here
            // and put back on leave.
            StyledTextView previousTitle = titleView;
            navigateTo("player", true);
            // This drops the contentLayout that navigateTo added, so the video takes the whole
            // root.
            rootLayout.removeAllViews();
            onLeaveAction = () -> {
                inPlayerMode = false;
                // Leaving the player saves an on-demand item's position through releasePlayer.
                releasePlayer();
                titleView = previousTitle;
            };
        }
        inPlayerMode = true;
        play(item, url, rootLayout, true, positionMs);
    }

    /** Plays item in container: full screen, or in a live screen's preview (fullscreen false). */
    public void startPlayer(StreamItem item, FrameLayout container, boolean fullscreen, long positionMs) {
        play(item, appServices.streamUrl(item), container, fullscreen, positionMs);
    }

    private void play(StreamItem item, String url, FrameLayout container, boolean fullscreen, long positionMs) {
        // The release must come before currentItem changes: releasePlayer saves the position under
        // currentItem, so the old item's position would otherwise go to the new item.
        releasePlayer();
        currentItem = item;
        playerContainer = container;
        // Guides that were loading for the former item are dropped from now on.
        transitionCounter++;
        // When a live item is not in the current channelList, the whole live catalogue becomes the
        // channel list. An item from the current list keeps that list.
        if (item.type.equals("live") && ViewOwner.indexOf(channelList, item) < 0) {
            channelList = appServices.itemsByKind.getOrDefault("live", Collections.emptyList());
        }
        PlayerImpl player = new PlayerImpl(this);
        exoPlayer = player;
        player.setMediaItem(new MediaItem(url), positionMs);
        channelOverlay = new ViewOwner(this, player, item, container, !fullscreen);
        if (fullscreen) {
            titleView = channelOverlay.statusLabel;
        } else if (inPlayerMode) {
            channelOverlay.root.setVisibility(View.VISIBLE);
            channelOverlay.show();
        }
        if (item.type.equals("live")) {
            // A live item enters the history with position and duration 0.
            appServices.db.saveHistory(appServices.sessionKey, item, 0L, 0L);
            new PlaybackRetryManager(this, player, item);
        }
        player.prepare();
        player.play();
    }

    /** Stops what plays: an on-demand item's position goes to the history, to resume it later; its overlay goes. */
    public void releasePlayer() {
        PlayerImpl player = (PlayerImpl) exoPlayer;
        if (player == null) {
            return;
        }
        // Live items are never saved here. An on-demand item is saved only once its duration is
        // known (above 0).
        if (currentItem != null && !currentItem.type.equals("live") && player.getDuration() > 0L) {
            appServices.db.saveHistory(appServices.sessionKey, currentItem, player.getCurrentPosition(), player.getDuration());
        }
        player.release();
        // The engine is cleared before the overlay is disposed.
        exoPlayer = null;
        if (channelOverlay != null) {
            channelOverlay.dispose();
            channelOverlay = null;
        }
    }

    /** Opens an episode: unless the cast capture takes it (TxCastSp), play runs. */
    public void openPlayer(StreamItem item, Runnable play) {
        if (!TxCastSp.intercept(this, item)) {
            play.run();
        }
    }

    /** Plays the next (1) or previous (-1) channel of channelList, or episode of playQueue, where the video shows now. */
    public void switchChannel(int direction) {
        if (currentItem == null || playerContainer == null) {
            return;
        }
        List<StreamItem> list = currentItem.type.equals("live") ? channelList : playQueue;
        int index = ViewOwner.indexOf(list, currentItem) + direction;
        // There is no wrap-around. For example, with 10 items and the current one at index 9,
        // direction 1 gives 10, and nothing happens.
        if (index < 0 || index >= list.size()) {
            return;
        }
        StreamItem next = list.get(index);
        // The new item keeps the current mode: a preview stays a preview.
        boolean fullscreen = channelOverlay == null || !channelOverlay.inPreview;
        // The container is captured now, because the PIN dialog can delay the action.
        FrameLayout container = playerContainer;
        runIfUnlocked(next, () -> {
            // Live channels start at 0. Episodes resume from their saved history position.
            startPlayer(next, container, fullscreen, next.type.equals("live") ? 0L : appServices.db.getHistoryPosition(next, appServices.sessionKey));
            if (liveGuide != null && next.type.equals("live")) {
                liveGuide.currentChannel = next;
                new LiveTvScreenAction(liveGuide, 1).run();
            } else if (next.type.equals("live")) {
                loadEpg(next, false);
            }
        });
    }

    /** The live preview full screen, and back: the screen's other views hide and the controls show. The player screen is full screen already. */
    public void toggleFullscreen() {
        if (channelOverlay == null || !channelOverlay.inPreview) {
            return;
        }
        inPlayerMode = !inPlayerMode;
        if (inPlayerMode) {
            hiddenForPlayer.clear();
            for (int i = 0; i < rootLayout.getChildCount(); i++) {
                View child = rootLayout.getChildAt(i);
                // The player's container stays shown. Views that were already hidden are not
                // recorded, so they stay hidden when restored.
                if (child != playerContainer && child.getVisibility() == View.VISIBLE) {
                    hiddenForPlayer.add(child);
                    child.setVisibility(View.GONE);
                }
            }
            channelOverlay.root.setVisibility(View.VISIBLE);
            channelOverlay.show();
        } else {
            for (View view : hiddenForPlayer) {
                view.setVisibility(View.VISIBLE);
            }
            hiddenForPlayer.clear();
            channelOverlay.hideOverlay();
            channelOverlay.root.setVisibility(View.GONE);
        }
    }

    /** The audio tracks of what plays. */
    public void showAudioTracks() {
        if (channelOverlay != null) {
            channelOverlay.showTrackDialog(1);
        }
    }

    /** Opens an item: a series shows its screen once its info has loaded (loadEpisodes); any other item plays from where it was left. */
    public void openDetail(StreamItem item) {
        if (!item.type.equals("series")) {
            playItem(item, appServices.db.getHistoryPosition(item, appServices.sessionKey), false);
            return;
        }
        navigateTo("series", true);
        contentLayout.addView(createLabel("Carregando a s\u00e9rie...", 18.0F, Colors.PRIMARY));
        // The generation is read after navigateTo, so it belongs to the series screen.
        int generation = navGeneration;
        appServices.workers.execute(() -> {
            String info;
            try {
                info = appServices.getInfo(item).toString();
            } catch (Exception e) {
                // Any failure to load the info leaves it null, and loadEpisodes then shows the
                // failure label.
                info = null;
            }
            mainHandler.post(new SearchTask(this, info, generation, item));
        });
    }

    /** A series' info has loaded (SearchTask kind 3): unless the user went elsewhere since, its screen shows. */
    public static void loadEpisodes(MainActivity activity, String info, int generation, StreamItem series) {
        // The result is dropped if the activity stopped or the user navigated away since the
        // request.
        if (activity.stopped || activity.navGeneration != generation) {
            return;
        }
        SeriesDetailScreen screen = new SeriesDetailScreen(activity, series);
        try {
            // A null info is handed to the parser as an empty text rather than null.
            screen.seriesData = new SeriesJson(new JSONObject(info == null ? "" : info), series);
        } catch (JSONException e) {
            activity.contentLayout.removeAllViews();
            activity.contentLayout.addView(activity.createLabel("N\u00e3o foi poss\u00edvel carregar a s\u00e9rie.", 18.0F, Colors.PRIMARY));
            return;
        }
        screen.buildView();
        // The refresh is not run now. It runs each time back shows this screen again.
        activity.onEnterAction = screen::refresh;
    }

    /** Runs action once the parental PIN is given, unless the lock is open now (a restricted category). */
    public void runAfterUnlock(Runnable action) {
        // An open unlock window is checked first, so it runs the action even while PIN entry is
        // locked out.
        if (System.currentTimeMillis() < parentalUnlockUntil) {
            action.run();
        } else if (System.currentTimeMillis() < pinLockoutUntil) {
            // During the lockout the action is dropped, not queued.
            ChoiceDialog.info(this, "Controle parental", "Aguarde um minuto antes de tentar o PIN novamente.");
        } else {
            ChoiceDialog.input(this, "Controle parental", "PIN", new PinCheckFunction(this, action));
        }
    }
}
