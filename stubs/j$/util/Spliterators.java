/* Stand-in for the desugared JDK library (j$.*): hands each call on to the java.* class of the same name. */
package j$.util;

public final class Spliterators {
    private Spliterators() {}

    @SuppressWarnings("unchecked")
    public static <T> Spliterator<T> spliterator(java.util.Collection<? extends T> collection, int characteristics) {
        return Delegation.as(Spliterator.class, java.util.Spliterators.spliterator(collection, characteristics));
    }
}
