/* Stand-in for a library's platform version lookup: the SDK level, or null where it is unknown. */
package unnamed;

import android.os.Build;

public final class Build2 {
    public static final Integer sdkInt = Build.VERSION.SDK_INT;

    private Build2() {
    }
}
