package com.streamplayplus.tv;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** The launcher activity: one root layout that each screen of the app fills in turn. */
public class MainActivity extends Activity {
    public FrameLayout rootLayout;
    public String screenName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootLayout = new FrameLayout(this);
        rootLayout.setBackgroundColor(Color.rgb(15, 23, 42));
        setContentView(rootLayout);
        showSplash();
    }

    /** The first screen, shown while the app starts. */
    private void showSplash() {
        screenName = "splash";
        rootLayout.removeAllViews();
        TextView label = new TextView(this);
        label.setText("Carregando\u2026");
        label.setTextColor(Color.WHITE);
        label.setTextSize(22.0F);
        rootLayout.addView(label, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
    }
}
