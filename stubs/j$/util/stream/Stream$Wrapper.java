/* Stand-in for the desugared JDK library (j$.*): hands each call on to the java.* class of the same name. */
package j$.util.stream;

public final class Stream$Wrapper {
    private Stream$Wrapper() {}

    public static <T> java.util.stream.Stream<T> convert(Stream<T> stream) {
        return stream;
    }
}
