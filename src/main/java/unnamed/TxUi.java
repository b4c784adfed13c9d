/*
 * Holds small view-building helpers shared by the picker code: dp conversion, rounded rectangles,
 * focus/pressed state drawables, styled TextViews and an in-window toast pill. toast draws onto
 * the activity's decor view instead of using the system Toast.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class TxUi {

    public static int dp(Context context, float f) {
        float density = context.getResources().getDisplayMetrics().density;
        // Truncates instead of rounding: 2.5dp at density 1.5 gives 3.75, returned as 3.
        return (int) (density * f);
    }

    public static GradientDrawable rr(int fill, int strokeW, int strokeC, int radius) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(fill);
        // A stroke width of 0 or less draws no border, and strokeC is then ignored.
        if (strokeW > 0) {
            d.setStroke(strokeW, strokeC);
        }
        d.setCornerRadius(radius);
        return d;
    }

    public static StateListDrawable sld(Drawable f, Drawable p) {
        StateListDrawable s = new StateListDrawable();
        // f serves both focused and pressed. p is added last as the fallback because the first
        // matching state set wins.
        s.addState(new int[]{android.R.attr.state_focused}, f);
        s.addState(new int[]{android.R.attr.state_pressed}, f);
        s.addState(new int[0], p);
        return s;
    }

    public static TextView text(Context context, String s, float spSize, int color, boolean bold) {
        TextView t = new TextView(context);
        t.setText(s);
        // The one-argument setTextSize is in sp; callers that need pixels override it afterwards.
        t.setTextSize(spSize);
        t.setTextColor(color);
        if (bold) {
            t.setTypeface(Typeface.DEFAULT_BOLD);
        }
        return t;
    }

    public static void toast(Activity activity, String msg) {
        // Any exception while building the pill is swallowed, so a failed toast never interrupts
        // the caller.
        try {
            Window w = activity.getWindow();
            ViewGroup deco = (ViewGroup) w.getDecorView();
            LinearLayout pill = new LinearLayout(activity);
            pill.setOrientation(0);
            pill.setGravity(16);
            int ph = dp(activity, 16.0f);
            int pv = dp(activity, 10.0f);
            pill.setPadding(ph, pv, dp(activity, 22.0f), pv);
            pill.setBackground(rr(-267572711, dp(activity, 2.0f), -14498467, dp(activity, 32.0f)));
            TextView ok = text(activity, "✓", 16.0f, -1, true);
            ok.setGravity(17);
            GradientDrawable okbg = new GradientDrawable();
            // Shape 1 is OVAL, which makes a round check badge, and gravity 17 centers the check
            // mark.
            okbg.setShape(1);
            okbg.setColor(-14498467);
            ok.setBackground(okbg);
            int os = dp(activity, 30.0f);
            pill.addView(ok, new LinearLayout.LayoutParams(os, os));
            TextView tm = text(activity, msg, 17.5f, -1, true);
            LinearLayout.LayoutParams tl = new LinearLayout.LayoutParams(-2, -2);
            tl.leftMargin = dp(activity, 12.0f);
            pill.addView(tm, tl);
            // -2 is WRAP_CONTENT, and gravity 81 combines bottom with horizontal center, placing
            // the pill 40dp above the bottom edge.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-2, -2, 81);
            lp.bottomMargin = dp(activity, 40.0f);
            deco.addView(pill, lp);
            // TxRemove receives the decor view and the pill after 3500 ms. Each call adds its own
            // separate pill.
            pill.postDelayed(new TxRemove(deco, pill), 3500L);
        } catch (Exception e) {
        }
    }
}
