/* Stand-in for the libraries' int helpers: clamping a long into the int range, a list's starting capacity, and an int array from a list. */
package unnamed;

import java.util.List;

public final class Ints {
    private Ints() {
    }

    /** The long clamped into the int range. */
    public static int clampToInt(long value) {
        return (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, value));
    }

    /** The same clamping under the name the list sizing calls. */
    public static int computeCapacity(long value) {
        return clampToInt(value);
    }

    public static int[] toIntArray(List<Integer> list) {
        int[] array = new int[list.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = list.get(i);
        }
        return array;
    }
}
