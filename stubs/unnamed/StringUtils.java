/* Stand-in for the library helpers gathered in one class (the base of AbstractTask). */
package unnamed;

public class StringUtils {
    /** An enum stored as its ordinal plus one, back to the ordinal. */
    public static int ordinal(int value) {
        return value - 1;
    }
}
