/* Stand-in for the libraries' log. */
package unnamed;

import android.util.Log;

public final class AppLog {
    public static void log(String message) {
        Log.i("AppLog", message);
    }

    public static void warn(String message) {
        Log.w("AppLog", message);
    }
}
