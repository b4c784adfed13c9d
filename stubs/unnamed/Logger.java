/* Stand-in for the libraries' warning log: warnings and unexpected states go to the platform log. */
package unnamed;

import android.util.Log;

public final class Logger {
    private static final String TAG = "Logger";

    private Logger() {
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void logError() {
        Log.e(TAG, "No selectable track left");
    }

    public static void unexpectedState() {
        Log.e(TAG, "Unexpected state", new IllegalStateException());
    }
}
