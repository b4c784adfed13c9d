package unnamed;

import android.content.Context;

/** Sizes and colours of the app's drawn screens. */
public final class Colors {
    private Colors() {}

    /** The theme's accent colour of focus frames and strokes. */
    public static int accent = ThemeColors.gold;

    /** Density-independent pixels to whole pixels, rounded. */
    public static int dp(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
