/* Stand-in for the desugared JDK library (j$.*): hands each call on to the java.* class of the same name. */
package j$.util;

import java.util.Comparator;
import java.util.function.ToLongFunction;

public final class Comparator$_CC {
    private Comparator$_CC() {}

    public static <T> Comparator<T> comparingLong(ToLongFunction<? super T> key) {
        return Comparator.comparingLong(key);
    }
}
