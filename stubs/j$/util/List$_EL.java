/* Stand-in for the desugared JDK library (j$.*): hands each call on to the java.* class of the same name. */
package j$.util;

import java.util.Comparator;

public final class List$_EL {
    private List$_EL() {}

    public static <T> void sort(java.util.List<T> list, Comparator<? super T> comparator) {
        list.sort(comparator);
    }
}
