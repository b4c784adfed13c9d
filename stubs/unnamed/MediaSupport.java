/* Stand-in for the media library's renderer capabilities flags, and its warning of an unknown value. */
package unnamed;

public final class MediaSupport {
    private MediaSupport() {
    }

    /** Format support (bits 0-2) with the adaptive, tunneling and hardware acceleration flags. */
    public static int create(int formatSupport, int adaptiveSupport, int tunnelingSupport, int hardwareAcceleration) {
        return formatSupport | adaptiveSupport | tunnelingSupport | hardwareAcceleration;
    }

    /** Logs that value was not expected (prefix tells what it is). */
    public static void warnUnknown(int value, String prefix, String tag) {
        android.util.Log.w(tag, prefix + value);
    }
}
