/*
 * Restyles existing button rows in place with state-dependent drawables, and also provides a short
 * list title. circle and sports each replace the row background with a StateListDrawable and
 * restyle a first child that is an ImageView. sports also restyles a second child that is a
 * TextView. isz is an icon size in pixels, used both for the drawable and for the layout params.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.streamplayplus.tv.MainActivity;

import java.util.Locale;

public final class TxStyle {

    public static void circle(LinearLayout btn, String key, int isz) {
        // Stroke widths are dp times density, truncated to int; 2dp at density 1.5 gives 3px.
        float d = btn.getResources().getDisplayMetrics().density;
        GradientDrawable idle = new GradientDrawable();
        idle.setShape(GradientDrawable.OVAL);
        idle.setColor(-350481138);
        idle.setStroke((int) (2.0f * d), -30208);
        // The focused look is a top-to-bottom two-color gradient with a 3dp white (-1) stroke.
        GradientDrawable focused = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-10934, -26096});
        focused.setShape(GradientDrawable.OVAL);
        focused.setStroke((int) (3.0f * d), -1);
        StateListDrawable sd = new StateListDrawable();
        // StateListDrawable uses the first matching state set, so the empty set must be added last
        // as the fallback. Focused and pressed share one drawable.
        sd.addState(new int[]{android.R.attr.state_focused}, focused);
        sd.addState(new int[]{android.R.attr.state_pressed}, focused);
        sd.addState(new int[0], idle);
        btn.setBackground(sd);
        // Padding is cleared so the icon sits directly inside the circle.
        btn.setPadding(0, 0, 0, 0);
        // Only a first child that is an ImageView gets the icon; other children are left
        // unchanged.
        if (btn.getChildCount() > 0) {
            View c0 = btn.getChildAt(0);
            if (c0 instanceof ImageView) {
                ImageView ic = (ImageView) c0;
                TintedIconDrawable gold = new TintedIconDrawable(key, isz, -20992, 0);
                TintedIconDrawable dark = new TintedIconDrawable(key, isz, -15069178, 0);
                StateListDrawable isd = new StateListDrawable();
                isd.addState(new int[]{android.R.attr.state_focused}, dark);
                isd.addState(new int[]{android.R.attr.state_pressed}, dark);
                isd.addState(new int[0], gold);
                // Duplicating the parent state makes the icon swap between its two tints as the
                // row gains or loses focus or press.
                ic.setDuplicateParentStateEnabled(true);
                ic.setImageDrawable(isd);
                ic.setLayoutParams(new LinearLayout.LayoutParams(isz, isz));
            }
        }
    }

    public static void sports(LinearLayout btn, int isz) {
        float d = btn.getResources().getDisplayMetrics().density;
        GradientDrawable idle = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-15846, -30208});
        // A radius far larger than the row height gives fully rounded ends, which makes a pill
        // shape.
        idle.setCornerRadius(1000.0f);
        idle.setStroke((int) (2.0f * d), -8032);
        GradientDrawable focused = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-10934, -26096});
        focused.setCornerRadius(1000.0f);
        focused.setStroke((int) (3.0f * d), -1);
        StateListDrawable sd = new StateListDrawable();
        sd.addState(new int[]{android.R.attr.state_focused}, focused);
        sd.addState(new int[]{android.R.attr.state_pressed}, focused);
        sd.addState(new int[0], idle);
        btn.setBackground(sd);
        int ph = (int) (16.0f * d);
        btn.setPadding(ph, 0, ph, 0);
        int childCount = btn.getChildCount();
        if (childCount > 0) {
            View c0 = btn.getChildAt(0);
            if (c0 instanceof ImageView) {
                ImageView ic = (ImageView) c0;
                // Unlike circle, the icon here has a single tint that does not change with state.
                ic.setImageDrawable(new TintedIconDrawable("football", isz, -15069178, 0));
                ic.setLayoutParams(new LinearLayout.LayoutParams(isz, isz));
            }
            // A second child that is a TextView gets the same dark color and slight letter
            // spacing.
            if (childCount >= 2) {
                View v1 = btn.getChildAt(1);
                if (v1 instanceof TextView) {
                    TextView t = (TextView) v1;
                    t.setTextColor(-15069178);
                    t.setLetterSpacing(0.05f);
                }
            }
        }
    }

    public static String listName(MainActivity activity) {
        String n = "Lista";
        try {
            // Reads the name through DecoderCallbackInput. A null or blank name and any exception
            // all yield "Lista".
            String id = new DecoderCallbackInput(activity, 0).readListName();
            if (id != null) {
                id = id.trim();
                if (!id.isEmpty()) {
                    String nameUp = id.toUpperCase(Locale.ROOT);
                    // Names longer than 11 characters are cut to their first 10. The 12-character
                    // "ABCDEFGHIJKL" becomes "ABCDEFGHIJ", while an 11-character name is kept
                    // whole.
                    if (nameUp.length() > 11) {
                        return nameUp.substring(0, 10);
                    }
                    return nameUp;
                }
            }
            return "Lista";
        } catch (Exception e) {
            return n;
        }
    }
}
