package com.streamplayplus.tv;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melnetec.upd.AutoUpdate;

import java.util.ArrayDeque;

import unnamed.BackgroundTask;
import unnamed.IptvClient;
import unnamed.Messages;
import unnamed.ResultCallback;

/** The launcher activity: one root layout that each screen of the app fills in turn. */
public class MainActivity extends Activity {
    public FrameLayout rootLayout;
    public String screenName = "";
    /** The app's one client, created by UltraApp. */
    public IptvClient appServices;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Names of the screens that back returns to. */
    public final ArrayDeque<String> backStack = new ArrayDeque<>();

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
        screenName = name;
        rootLayout.removeAllViews();
        TextView label = new TextView(this);
        label.setText(text);
        label.setTextColor(Color.WHITE);
        label.setTextSize(22.0F);
        rootLayout.addView(label, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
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
}
