/* Stand-in for the desugared JDK library (j$.*): hands each call on to the java.* class of the same name. */
package j$.util;

public interface Collection<E> extends java.util.Collection<E> {
    Spliterator<E> spliterator_2();

    j$.util.stream.Stream<E> stream_2();

    j$.util.stream.Stream<E> parallelStream_2();
}
