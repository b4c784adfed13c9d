/* Stand-in for the collections library's state-check helpers: a call in the wrong state fails. */
package unnamed;

public final class IllegalRemoveHandler {
    public static void illegalState() {
        throw new IllegalStateException();
    }

    public static void fail() {
        throw new IllegalStateException();
    }
}
