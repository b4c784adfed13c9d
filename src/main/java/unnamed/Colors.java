package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import android.content.Context;

/** Sizes and colours of the app's drawn screens. */
public final class Colors {
    private Colors() {}

    /** The theme's accent colour of focus frames and strokes. */
    public static int accent = ThemeColors.gold;

    /** The drawn screens' fixed colours: accent (titles, icons, focus), headings, primary text, icons. */
    public static final int ACCENT = ThemeColors.gold, HEADER = 0xFFFFD27A, PRIMARY = 0xFFFAFCFF, ICON = 0xFFE6E1DC;

    /** Density-independent pixels to whole pixels, rounded. */
    public static int dp(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** A rounded rectangle of the given corner radius, filled with fill and outlined (1 px) with stroke. */
    public static GradientDrawable roundedBackground(int radius, int fill, int stroke) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(fill);
        drawable.setStroke(1, stroke);
        return drawable;
    }

    /** Chains the focus of a row of views: right goes to the next one, left to the one before. */
    public static void styleButtonRow(View... row) {
        for (View view : row) {
            if (view.getId() == View.NO_ID) {
                view.setId(View.generateViewId());
            }
        }
        for (int i = 0; i < row.length; i++) {
            row[i].setNextFocusLeftId(row[Math.max(0, i - 1)].getId());
            row[i].setNextFocusRightId(row[Math.min(row.length - 1, i + 1)].getId());
        }
    }
}
