/* Stand-in for the network time client's logger: warnings go to the platform log. */
package unnamed;

import android.util.Log;

public final class Logger2 {
    private Logger2() {
    }

    public static void warn(String message) {
        Log.w("SntpClient", message);
    }
}
