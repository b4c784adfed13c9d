package unnamed;

import android.util.Log;

/** The log of the panel connection's configuration problems, and the network time client's warnings. */
public final class Logger2 {
    private Logger2() {}

    public static void log(String message) {
        Log.w("Connection", message);
    }

    public static void warn(String message) {
        Log.w("SntpClient", message);
    }
}
