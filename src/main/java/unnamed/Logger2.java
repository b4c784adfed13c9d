package unnamed;

import android.util.Log;

/** The log of the panel connection's configuration problems. */
public final class Logger2 {
    private Logger2() {}

    public static void log(String message) {
        Log.w("Connection", message);
    }
}
