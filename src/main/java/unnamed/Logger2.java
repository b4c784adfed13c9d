package unnamed;

import android.util.Log;

/** The log of the panel connection's configuration problems and the video search's failures. */
public final class Logger2 {
    /**
     * Both log and warn write at warning level. Only the tag differs between them.
     */
    private Logger2() {}

    public static void log(String message) {
        Log.w("Connection", message);
    }

    public static void warn(String message) {
        Log.w("SntpClient", message);
    }


    /** A failure that ends the task: logged, then thrown. */
    public static void fail(String message) {
        Log.e("VideosFeed", message);
        throw new IllegalStateException(message);
    }
}
