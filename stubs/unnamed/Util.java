/* Stand-in for the media and HTTP libraries' general utilities: the empty byte array, the UTC time zone, time units, list searches, the MPEG CRC, a handler on the current looper, and clamping. */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.TimeZone;

public final class Util {
    public static final byte[] EMPTY_BYTES = new byte[0];
    public static final TimeZone UTC = TimeZone.getTimeZone("GMT");

    private Util() {
    }

    /** Milliseconds to microseconds, keeping the unset marker as it is. */
    public static long msToUs(long timeMs) {
        return timeMs == -9223372036854775807L || timeMs == Long.MIN_VALUE ? timeMs : timeMs * 1000;
    }

    /** A handler on the current thread's looper, or the main looper when the thread has none. */
    public static Handler createHandler(Handler.Callback callback) {
        Looper looper = Looper.myLooper();
        return new Handler(looper != null ? looper : Looper.getMainLooper(), callback);
    }

    public static void removeRange(List list, int fromIndex, int toIndex) {
        list.subList(fromIndex, toIndex).clear();
    }

    /**
     * Index of the last element not greater than value (the first of equal ones), or -1 when all
     * are greater; with stayInBounds, 0 instead of -1.
     */
    public static int binarySearchFloor(List list, Object value, boolean stayInBounds) {
        int low = 0;
        int high = list.size() - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            if (((Comparable) list.get(mid)).compareTo(value) < 0) {
                low = mid + 1;
            } else {
                high = mid - 1;
            }
        }
        int index = low < list.size() && ((Comparable) list.get(low)).compareTo(value) == 0 ? low : low - 1;
        return stayInBounds ? Math.max(0, index) : index;
    }

    /** CRC-32 of data[start, end) with the MPEG-2 polynomial, starting from initial. */
    public static int checksum(int start, int end, int initial, byte[] data) {
        int crc = initial;
        for (int i = start; i < end; i++) {
            crc ^= (data[i] & 0xFF) << 24;
            for (int bit = 0; bit < 8; bit++) {
                crc = crc < 0 ? crc << 1 ^ 0x04C11DB7 : crc << 1;
            }
        }
        return crc;
    }

    /** value, held between min and max. */
    public static long constrainValue(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }
}
