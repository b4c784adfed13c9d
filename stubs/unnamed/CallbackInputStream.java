/* Stand-in for the image library's preconditions (named CallbackInputStream in the code). */
package unnamed;

public final class CallbackInputStream {
    public static Object checkNotNull(Object arg, String message) {
        if (arg == null) {
            throw new NullPointerException(message);
        }
        return arg;
    }
}
