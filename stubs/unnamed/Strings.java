/* Stand-in for the HTTP library's string helpers. */
package unnamed;

/**
 * Finds other from startIndex, optionally ignoring case; -1 when absent.
 */
public final class Strings {
    private Strings() {
    }

    public static int indexOf(String text, String other, int startIndex, boolean ignoreCase) {
        if (!ignoreCase) {
            return text.indexOf(other, startIndex);
        }
        for (int i = Math.max(startIndex, 0); i + other.length() <= text.length(); i++) {
            if (text.regionMatches(true, i, other, 0, other.length())) {
                return i;
            }
        }
        return -1;
    }
}
