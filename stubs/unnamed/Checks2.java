/* Stand-in for the helpers the code names Checks2: the screens' text scale and the display density. */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

public final class Checks2 {
    private Checks2() {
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
}
