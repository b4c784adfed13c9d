/* Stand-in for the desugared JDK library (j$.*): hands each call on to the java.* class of the same name. */
package j$.util;

public interface Spliterator<T> extends java.util.Spliterator<T> {
}
