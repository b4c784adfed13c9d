package com.streamplayplus.tv;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Map;

import unnamed.BackgroundTask;
import unnamed.Colors;
import unnamed.FocusRingDrawable;
import unnamed.FocusSnapshot;
import unnamed.IptvClient;
import unnamed.Messages;
import unnamed.ResultCallback;
import unnamed.StreamItem;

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
        rootLayout = new FrameLayout(this);
        rootLayout.setBackgroundColor(Color.rgb(15, 23, 42));
        setContentView(rootLayout);
        showSplash();
    }

    /** The first screen, shown while the app starts. */
    private void showSplash() {
        showLabel("splash", "Carregando\u2026");
    }

    /** The home screen. */
    public void showHome() {
        showLabel("home", "In\u00edcio");
    }

    private void showLabel(String name, String text) {
        navigateTo(name, false);
        rootLayout.removeAllViews();
        TextView label = new TextView(this);
        label.setText(text);
        label.setTextColor(Color.WHITE);
        label.setTextSize(22.0F);
        rootLayout.addView(label, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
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
}
