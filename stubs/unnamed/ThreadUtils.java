/* Stand-in for the libraries' utility base (named ThreadUtils in the code; the base of BaseHolder): the bytes a pixel takes in a bitmap config, list position checks, resolving an address against a base, and telling a network failure by its first cause. */
package unnamed;

import android.graphics.Bitmap;

import java.util.Locale;

public abstract class ThreadUtils {
    public static int getBytesPerPixel(Bitmap.Config config) {
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }
        switch (config) {
            case ALPHA_8:
                return 1;
            case RGB_565:
            case ARGB_4444:
                return 2;
            case RGBA_F16:
                return 8;
            default:
                return 4;
        }
    }

    /** A position in a list of size elements may be 0 to size. */
    public static int checkPositionIndex(int index, int size) {
        // A negative size gives IndexOutOfBoundsException here, while the library's check throws
        // IllegalArgumentException.
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException("index (" + index + ") must be in 0.." + size);
        }
        return index;
    }

    public static void checkPositionIndexes(int start, int end, int size) {
        if (start < 0 || end < start || end > size) {
            throw new IndexOutOfBoundsException("range " + start + ".." + end + " must lie in 0.." + size);
        }
    }

    /** The failure's first cause as its stack trace names it: "java.net.ConnectException: Connection refused". */
    public static String rootMessage(Throwable error) {
        while (error.getCause() != null && error.getCause() != error) {
            error = error.getCause();
        }
        return error.toString();
    }

    /** Whether a failure's text tells of the network: no host, connection or answer in time. */
    public static boolean isNetworkError(String message) {
        return message.toLowerCase(Locale.ROOT).matches("(?s).*(unknownhost|connectexception|noroutetohost|sockettimeout|timed out|timeout|connection refused|connection reset|network is unreachable).*");
    }

    /** The reference resolved against the base address, as a browser would. */
    public static String resolveUrl(String base, String reference) {
        return base == null ? reference : java.net.URI.create(base).resolve(reference).toString();
    }
}
