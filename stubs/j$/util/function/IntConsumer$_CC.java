/* Stand-in for the desugared JDK library (j$.*): hands each call on to the java.* class of the same name. */
package j$.util.function;

import java.util.function.IntConsumer;

public final class IntConsumer$_CC {
    private IntConsumer$_CC() {}

    /** The body of IntConsumer's default andThen, for a class that overrides andThen itself. */
    public static IntConsumer $default$andThen(IntConsumer first, IntConsumer next) {
        java.util.Objects.requireNonNull(next);
        return value -> {
            first.accept(value);
            next.accept(value);
        };
    }
}
