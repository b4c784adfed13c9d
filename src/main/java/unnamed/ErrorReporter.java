package unnamed;

import android.util.Log;

/** Reports data that the app received and can't use. */
public final class ErrorReporter {
    private ErrorReporter() {}

    public static void report(String message) {
        Log.e("ErrorReporter", message);
    }
}
