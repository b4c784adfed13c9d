/* Stand-in for the media library's log: warnings go to the platform log. */
package unnamed;

import android.util.Log;

public final class Log2 {
    private Log2() {
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void warn(String tag, String message, Throwable throwable) {
        Log.w(tag, message, throwable);
    }
}
