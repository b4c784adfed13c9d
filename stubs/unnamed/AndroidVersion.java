/* Stand-in for the media library's device facts: the platform version. */
package unnamed;

import android.os.Build;

public final class AndroidVersion {
    public static final int SDK_INT = Build.VERSION.SDK_INT;
    public static final int sdkInt = SDK_INT;

    private AndroidVersion() {
    }
}
