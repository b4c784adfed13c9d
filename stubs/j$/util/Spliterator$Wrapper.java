/* Stand-in for the desugared JDK library (j$.*): hands each call on to the java.* class of the same name. */
package j$.util;

public final class Spliterator$Wrapper {
    private Spliterator$Wrapper() {}

    public static <T> java.util.Spliterator<T> convert(Spliterator<T> spliterator) {
        return spliterator;
    }
}
