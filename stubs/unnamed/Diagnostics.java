/* Stand-in for the media library's unexpected-case logging. */
package unnamed;

import android.util.Log;

public final class Diagnostics {
    private Diagnostics() {
    }

    public static void logUnhandled() {
        Log.w("MetadataRenderer", "Unhandled message");
    }
}
