/* Stand-in for the desugared JDK library (j$.*): hands each call on to the java.* class of the same name. */
package j$.util;

public final class Collection$_EL {
    private Collection$_EL() {}

    @SuppressWarnings("unchecked")
    public static <E> j$.util.stream.Stream<E> stream(java.util.Collection<E> collection) {
        return Delegation.as(j$.util.stream.Stream.class, collection.stream());
    }
}
