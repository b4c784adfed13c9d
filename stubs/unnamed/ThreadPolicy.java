/* Stand-in for the image library's handling of a failure on its loader threads: DEFAULT logs it. */
package unnamed;

import android.util.Log;

public final class ThreadPolicy {
    public static final ThreadPolicy DEFAULT = new ThreadPolicy();

    public void handle(Throwable failure) {
        // Logs every time, unlike the library, which first checks that the tag logs errors.
        Log.e("GlideExecutor", "Request threw uncaught throwable", failure);
    }
}
