/* Stand-in for the library's number helpers gathered in one class. */
package unnamed;

public final class FlacUtil {
    /** The long clamped into the int range. */
    public static int clampToInt(long value) {
        return (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, value));
    }
}
