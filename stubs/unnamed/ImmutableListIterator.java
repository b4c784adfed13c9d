/* Stand-in for the collections library's list iterator over an immutable list: moves both ways by index and changes nothing. */
package unnamed;

import java.util.ListIterator;
import java.util.NoSuchElementException;

public final class ImmutableListIterator extends ReadOnlyIterator implements ListIterator {
    public final ImmutableList list;
    public int position;

    /**
     * Unlike the collections library, which checks that the start position lies between zero and
     * the size, this stub takes any position, so a bad start fails only later in get.
     */
    public ImmutableListIterator(ImmutableList list, int position) {
        this.list = list;
        this.position = position;
    }

    @Override
    public boolean hasNext() {
        return position < list.size();
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return list.get(position++);
    }

    @Override
    public boolean hasPrevious() {
        return position > 0;
    }

    @Override
    public Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        return list.get(--position);
    }

    @Override
    public int nextIndex() {
        return position;
    }

    @Override
    public int previousIndex() {
        return position - 1;
    }

    @Override
    public void set(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void add(Object element) {
        throw new UnsupportedOperationException();
    }
}
