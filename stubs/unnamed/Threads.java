/* Stand-in for the media library's thread check: the caller must be on the main thread. */
package unnamed;

import android.os.Looper;

public final class Threads {
    public static void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Not in applications main thread");
        }
    }
}
