/* Stand-in for the desugared JDK library (j$.*): hands each call on to the java.* class of the same name. */
package j$.lang;

import java.util.function.Consumer;

/** The body of Iterable's default forEach, for classes that override forEach themselves. */
public final class Iterable$_CC {
    private Iterable$_CC() {}

    public static <T> void $default$forEach(Iterable<T> iterable, Consumer<? super T> action) {
        java.util.Objects.requireNonNull(action);
        for (T element : iterable) {
            action.accept(element);
        }
    }
}
