/* Stand-in for the helpers the code names Checks2; here the display density that text sizes scale by. */
package unnamed;

import android.content.Context;

public final class Checks2 {
    private Checks2() {
    }

    /** Pixels per density-independent pixel, e.g. 2.0 on an xhdpi screen. */
    public static float density(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
