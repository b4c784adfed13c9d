/* Stand-in for the helpers the code names CallbackInputStream; here the scale of text sizes. */
package unnamed;

import android.content.Context;

public final class CallbackInputStream {
    private CallbackInputStream() {
    }

    /** Pixels per scaled pixel: the density times the user's font scale. */
    public static float scaleFactor(Context context) {
        return context.getResources().getDisplayMetrics().scaledDensity;
    }
}
