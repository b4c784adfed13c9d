package unnamed;

import android.util.Log;

/** The log of failures that are reported, not thrown. */
public final class AppLog {
    private AppLog() {}

    /**
     * log and warn both write at warning level under the same tag, so logcat cannot tell them
     * apart.
     */
    public static void log(String message) {
        Log.w("AppLog", message);
    }

    public static void warn(String message) {
        Log.w("AppLog", message);
    }

    public static void error(String message) {
        Log.e("AppLog", message);
    }

    /** A required value was null; the caller throws. */
    public static void reportNull(String message) {
        Log.e("AppLog", message);
    }
}
