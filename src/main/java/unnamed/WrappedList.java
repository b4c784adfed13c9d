/*
 * Presents a delegate list as a sequential list. Size and emptiness come from the delegate,
 * iteration uses a MappedListIterator built from this list and the delegate's iterator at the
 * requested index, and range removal clears the matching sublist of the delegate.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractSequentialList;
import java.util.List;
import java.util.ListIterator;

public final class WrappedList extends AbstractSequentialList implements Serializable {
    public final List delegate;

    public final Mapper mapper;

    @Override
    public boolean isEmpty() {
        return this.delegate.isEmpty();
    }

    @Override
    public int size() {
        return this.delegate.size();
    }

    @Override
    public ListIterator listIterator(final int index) {
        return new MappedListIterator(this, this.delegate.listIterator(index), 1);
    }

    @Override
    public void removeRange(int fromIndex, int toIndex) {
        this.delegate.subList(fromIndex, toIndex).clear();
    }

    public WrappedList(List delegate, Mapper mapper) {
        // Throws NullPointerException for a null delegate; mapper is stored without a check.
        delegate.getClass();
        this.delegate = delegate;
        this.mapper = mapper;
    }
}
