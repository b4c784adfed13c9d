/* Stand-in for the collection library's transforming list iterator, under the name the wrapped list uses. */
package unnamed;

import java.util.ListIterator;

public final class WrappedListIterator extends MappedListIterator {
    public WrappedListIterator(WrappedList owner, ListIterator source, int kind) {
        super(owner, source, kind);
    }
}
