/* Stand-in for the desugared JDK library (j$.*): hands each call on to the java.* class of the same name. */
package j$.util.stream;

public interface Stream<T> extends java.util.stream.Stream<T> {
}
