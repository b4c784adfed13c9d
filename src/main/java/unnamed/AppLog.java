package unnamed;

import android.util.Log;

/**
 * The app's error log: the callers log and then fail or return on their own.
 */
public final class AppLog {
    public static final String TAG = "AppLog";

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
