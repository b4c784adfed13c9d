/* Stand-in for the media library's utilities that an ad state and the string pieces use: the platform version, bundle field keys and invariant lower case. */
package unnamed;

import android.os.Build;

import java.util.Locale;

public final class SessionConstants {
    public static final int SDK_INT = Build.VERSION.SDK_INT;

    private SessionConstants() {
    }

    /** The bundle key for a field number: the number in radix 36. */
    public static String field(int number) {
        return Integer.toString(number, Character.MAX_RADIX);
    }

    public static String toLowerInvariant(String text) {
        return text == null ? null : text.toLowerCase(Locale.US);
    }
}
