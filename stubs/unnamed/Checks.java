/* Stand-in for the library's argument checks. */
package unnamed;

public final class Checks {
    public static int checkIndex(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException();
        }
        return index;
    }
}
