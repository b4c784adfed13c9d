/* Stand-in for the desugared JDK library (j$.*): hands each call on to the java.* class of the same name. */
package j$.util;

import java.util.Arrays;
import java.util.Comparator;
import java.util.ListIterator;
import java.util.function.UnaryOperator;

/** The bodies of List's default methods, for classes that override those methods themselves. */
public final class List$_CC {
    private List$_CC() {}

    public static <E> void $default$replaceAll(java.util.List<E> list, UnaryOperator<E> operator) {
        java.util.Objects.requireNonNull(operator);
        for (ListIterator<E> it = list.listIterator(); it.hasNext(); ) {
            it.set(operator.apply(it.next()));
        }
    }

    @SuppressWarnings("unchecked")
    public static <E> void $default$sort(java.util.List<E> list, Comparator<? super E> comparator) {
        Object[] elements = list.toArray();
        Arrays.sort(elements, (Comparator) comparator);
        ListIterator<E> it = list.listIterator();
        for (Object element : elements) {
            it.next();
            it.set((E) element);
        }
    }
}
