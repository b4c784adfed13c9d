/* Stand-in for the media library's utilities that an ad state uses: the platform version and bundle field keys. */
package unnamed;

import android.os.Build;

public final class SessionConstants {
    public static final int SDK_INT = Build.VERSION.SDK_INT;

    private SessionConstants() {
    }

    /** The bundle key for a field number: the number in radix 36. */
    public static String field(int number) {
        return Integer.toString(number, Character.MAX_RADIX);
    }
}
