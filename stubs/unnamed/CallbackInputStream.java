/* Stand-in for the library helpers the code names CallbackInputStream: the image library's preconditions, and the scale of text sizes. */
package unnamed;

import android.content.Context;

public final class CallbackInputStream {
    private CallbackInputStream() {
    }

    public static Object checkNotNull(Object arg, String message) {
        if (arg == null) {
            throw new NullPointerException(message);
        }
        return arg;
    }

    /** Pixels per scaled pixel: the density times the user's font scale. */
    public static float scaleFactor(Context context) {
        return context.getResources().getDisplayMetrics().scaledDensity;
    }
}
