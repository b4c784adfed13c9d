/* Stand-in for the bundled HTTP library's small checks on durations and byte ranges. */
package unnamed;

import java.util.concurrent.TimeUnit;

public final class HttpUtil {
    private HttpUtil() {}

    public static int secondsToMillis(long seconds) {
        return Math.toIntExact(TimeUnit.SECONDS.toMillis(seconds));
    }

    /** Throws ArrayIndexOutOfBoundsException unless offset and count lie inside size. */
    public static void checkBounds(long size, long offset, long count) {
        if ((offset | count) < 0 || offset > size || size - offset < count) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " count=" + count);
        }
    }
}
