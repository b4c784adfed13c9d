/* Stand-in for the screens' display helpers: the design scale of their text, the display density and the scaled (font) density. */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

public final class DisplayScale {
    private DisplayScale() {
    }

    /** The screens' design scale: 1672 x 941 design units fit the display, e.g. 1.148 on 1920 x 1080. */
    public static float scaleFor(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.min(metrics.widthPixels / 1672.0F, metrics.heightPixels / 941.0F);
    }

    /** Pixels per density-independent pixel, e.g. 2.0 on an xhdpi screen. */
    public static float density(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /** Pixels per scaled pixel: the density times the user's font scale. */
    public static float scaledDensity(Context context) {
        return context.getResources().getDisplayMetrics().scaledDensity;
    }
}
