/* Stand-in for the desugared JDK library (j$.*): hands each call on to the java.* class of the same name. */
package j$.util;

import java.util.Iterator;
import java.util.function.IntFunction;
import java.util.function.Predicate;
import java.util.stream.StreamSupport;

/** The bodies of Collection's default methods, for classes that override those methods themselves. */
public final class Collection$_CC {
    private Collection$_CC() {}

    public static <E> j$.util.stream.Stream<E> $default$stream(java.util.Collection<E> collection) {
        return wrap(StreamSupport.stream(collection.spliterator(), false));
    }

    public static <E> j$.util.stream.Stream<E> $default$parallelStream(java.util.Collection<E> collection) {
        return wrap(StreamSupport.stream(collection.spliterator(), true));
    }

    public static <E> boolean $default$removeIf(java.util.Collection<E> collection, Predicate<? super E> filter) {
        java.util.Objects.requireNonNull(filter);
        boolean removed = false;
        for (Iterator<E> it = collection.iterator(); it.hasNext(); ) {
            if (filter.test(it.next())) {
                it.remove();
                removed = true;
            }
        }
        return removed;
    }

    public static <E, T> T[] $default$toArray(java.util.Collection<E> collection, IntFunction<T[]> generator) {
        return collection.toArray(generator.apply(0));
    }

    @SuppressWarnings("unchecked")
    private static <E> j$.util.stream.Stream<E> wrap(java.util.stream.Stream<E> stream) {
        return Delegation.as(j$.util.stream.Stream.class, stream);
    }
}
