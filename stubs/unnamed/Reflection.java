/* Stand-in for a library's reflective lookup of Throwable.addSuppressed, null where the platform lacks it. */
package unnamed;

import java.lang.reflect.Method;

public final class Reflection {
    public static final Method addSuppressedMethod = find();

    private Reflection() {
    }

    private static Method find() {
        try {
            return Throwable.class.getMethod("addSuppressed", Throwable.class);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }
}
