/*
 * Wraps one string value; FIELD_ID is a class-wide constant computed once in the static
 * initializer.
 */
package unnamed;

public final class KeyedString {
    public static final String FIELD_ID;
    public final String value;

    static {
        int sdkInt = AndroidVersion.sdkInt;
        // Zero in base 36 is the one-character string "0".
        FIELD_ID = Integer.toString(0, Character.MAX_RADIX);
    }

    public KeyedString(String message) {
        this.value = message;
    }
}
