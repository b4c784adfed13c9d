/* Stand-in for the desugared JDK library (j$.*): hands each call on to the java.* class of the same name. */
package j$.util;

import java.util.Comparator;

public final class Comparator$_EL {
    private Comparator$_EL() {}

    public static <T> Comparator<T> reversed(Comparator<T> comparator) {
        return comparator.reversed();
    }

    public static <T> Comparator<T> thenComparing(Comparator<T> comparator, Comparator<? super T> other) {
        return comparator.thenComparing(other);
    }
}
