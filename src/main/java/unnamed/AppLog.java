package unnamed;

import android.util.Log;

/** The app's log of failures that are reported, not thrown. */
public final class AppLog {
    private AppLog() {}

    public static void error(String message) {
        Log.e("AppLog", message);
    }
}
