/* Stand-in for the media library's string helpers. */
package unnamed;

import java.util.Locale;

public final class SessionConstants {
    /** A bundle field name: the index in base 36. */
    public static String field(int index) {
        return Integer.toString(index, Character.MAX_RADIX);
    }

    public static String toLowerInvariant(String text) {
        return text == null ? null : text.toLowerCase(Locale.US);
    }
}
