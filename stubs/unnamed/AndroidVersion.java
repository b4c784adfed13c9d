/* Stand-in for the media library's device facts: the running SDK level. */
package unnamed;

import android.os.Build;

public final class AndroidVersion {
    public static final int sdkInt = Build.VERSION.SDK_INT;
}
