package com.streamplayplus.tv;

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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.melnetec.upd.AutoUpdate;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Map;

import unnamed.ActivityState;
import unnamed.BackgroundTask;
import unnamed.Colors;
import unnamed.ConnectTask;
import unnamed.FocusRingDrawable;
import unnamed.FocusSnapshot;
import unnamed.FreeTrialTask;
import unnamed.IptvClient;
import unnamed.Messages;
import unnamed.ResultCallback;
import unnamed.ScaledEditText;
import unnamed.ScalingButton;
import unnamed.StreamItem;
import unnamed.TxSrv;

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
        appServices = ((UltraApp) getApplication()).client;
        start(showSplash());
    }

    /** The first screen, shown while the app starts; its label shows the start's progress. */
    private TextView showSplash() {
        return showLabel("splash", "Carregando\u2026");
    }

    /** The home screen. */
    public void showHome() {
        showLabel("home", "In\u00edcio");
    }

    private TextView showLabel(String name, String text) {
        navigateTo(name, false);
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
            if (focus != null && focus.getId() == View.NO_ID) {
                focus.setId(View.generateViewId());
            }
            backStack.push(new FocusSnapshot(rootLayout, contentLayout, screenName,
                    focus == null ? View.NO_ID : focus.getId(), onEnterAction, onLeaveAction));
        }
        if (onLeaveAction != null) {
            onLeaveAction.run();
        }
        onEnterAction = null;
        onLeaveAction = null;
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
        if (onLeaveAction != null) {
            onLeaveAction.run();
        }
        rootLayout = previous.container;
        setContentView(rootLayout);
        contentLayout = previous.panel;
        screenName = previous.routeName;
        onEnterAction = previous.onShow;
        onLeaveAction = previous.onHide;
        for (Map.Entry<?, ?> saved : ((Map<?, ?>) previous.savedLayoutStates).entrySet()) {
            ((RecyclerView) saved.getKey()).getLayoutManager().onRestoreInstanceState((Parcelable) saved.getValue());
        }
        RecyclerView list = previous.focusedList;
        int position = previous.savedPosition;
        if (list != null && position >= 0) {
            list.scrollToPosition(position);
            list.post(() -> {
                View item = list.getLayoutManager().findViewByPosition(position);
                if (item != null) {
                    item.requestFocus();
                }
            });
        } else {
            View focus = rootLayout.findViewById(previous.focusViewId);
            if (focus != null) {
                focus.requestFocus();
            }
        }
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

    /** The history: what this session watched (AppDatabase), the latest first. */
    public void showHistory() {
        navigateTo("history", true);
        showHeader("HIST\u00d3RICO");
        List<StreamItem> items = appServices.db.getHistory(appServices.sessionKey, null, false);
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(column);
        contentLayout.addView(scroll, new LinearLayout.LayoutParams(-1, 0, 1.0F));
        if (items.isEmpty()) {
            column.addView(historyRow("Nenhum item no hist\u00f3rico."));
        }
        for (StreamItem item : items) {
            TextView row = historyRow(item.title);
            row.setFocusable(true);
            row.setBackground(new FocusRingDrawable(true, Colors.dp(this, 10.0F), false));
            column.addView(row);
        }
        if (column.getChildAt(0).isFocusable()) {
            column.getChildAt(0).requestFocus();
        }
    }

    private TextView historyRow(String text) {
        TextView row = new TextView(this);
        row.setText(text);
        row.setTextColor(Color.WHITE);
        row.setTextSize(18.0F);
        int padding = Colors.dp(this, 10.0F);
        row.setPadding(padding, padding, padding, padding);
        return row;
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Runs task on the client's workers; its result goes to onResult on the main thread, or, when
     * it fails, the failure's text goes to onError. Nothing is delivered once the activity finishes.
     */
    public void loadAsync(BackgroundTask task, ResultCallback onResult, ResultCallback onError) {
        appServices.workers.execute(() -> {
            Object result;
            ResultCallback target = onResult;
            try {
                result = task.run();
            } catch (Exception e) {
                result = Messages.message(e);
                target = onError;
            }
            Object delivered = result;
            ResultCallback callback = target;
            mainHandler.post(() -> {
                if (!isFinishing()) {
                    callback.accept(delivered);
                }
            });
        });
    }

    /** Each start asks the panel for a newer version (AutoUpdate). */
    @Override
    protected void onStart() {
        super.onStart();
        AutoUpdate.onStart(this);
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
                return false;
            }
            if (appServices.m3uUrl.isEmpty()) {
                appServices.connect(progress::onProgress);
            }
            appServices.loadAll(false, progress);
            return true;
        }, connected -> {
            if ((Boolean) connected) {
                showHome();
            } else {
                showLogin("");
            }
        }, failure -> {
            if (((String) failure).contains("n\u00e3o autorizado")) {
                showAccountDisabled();
            } else {
                showLogin((String) failure);
            }
        });
    }

    /**
     * The login screen: user, server and password, a line that shows message and then the
     * progress or failure of the work, and the enter and free-trial buttons. Interim: until
     * LoginScreenBuilder and LoginRunnable build, the form is plain and its buttons hand the
     * fields to ConnectTask and FreeTrialTask themselves.
     */
    public void showLogin(String message) {
        screenName = "login";
        rootLayout.removeAllViews();
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        form.setTag("login-form");
        ScaledEditText user = createInput("Usu\u00e1rio", false);
        ScaledEditText password = createInput("Senha", true);
        form.addView(user);
        form.addView(TxSrv.button(this), new LinearLayout.LayoutParams(-1, Colors.dp(this, 52.0F)));
        form.addView(password);
        TxSrv.chain(user, password);
        TextView status = new TextView(this);
        status.setText(message);
        status.setTextColor(Color.WHITE);
        status.setTag("login-message");
        form.addView(status);
        ScalingButton enter = new ScalingButton(this);
        enter.setText("ENTRAR  \u2192");
        enter.setTag("login-enter");
        enter.setOnClickListener(view -> loadAsync(new ConnectTask(this, user, password, status),
                connected -> showHome(), failure -> status.setText((String) failure)));
        form.addView(enter);
        ScalingButton trial = new ScalingButton(this);
        trial.setText("GERAR TESTE GR\u00c1TIS");
        trial.setTag("login-free-trial");
        trial.setOnClickListener(view -> loadAsync(new FreeTrialTask(this, status, 0),
                connected -> showHome(), failure -> status.setText((String) failure)));
        form.addView(trial);
        rootLayout.addView(form, new FrameLayout.LayoutParams(Colors.dp(this, 420.0F), -2, Gravity.CENTER));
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
}
