/* Stand-in for the collections library's array-based builder: elements gathered in an array that grows, copied first when a built list already holds it. */
package unnamed;

import java.util.Arrays;

public abstract class CollectionBuilder {
    public Object[] elements;
    public int size;
    /** True once a built collection shares elements: the next change copies the array first. */
    public boolean copied;

    public CollectionBuilder(int initialCapacity) {
        elements = new Object[initialCapacity];
    }

    public abstract CollectionBuilder add(Object element);

    /** Adds one non-null element, growing the array by half again (at least to the size needed). */
    public final void append(Object element) {
        Checks.checkNotNull(element, "at index " + size);
        if (elements.length < size + 1) {
            elements = Arrays.copyOf(elements, Math.max(size + 1, elements.length + (elements.length >> 1) + 1));
            copied = false;
        } else if (copied) {
            elements = elements.clone();
            copied = false;
        }
        elements[size++] = element;
    }
}
