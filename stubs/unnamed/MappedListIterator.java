/* Stand-in for the collections library's transforming list iterator: the backing iterator's elements passed through the owning list's mapper (kind 0: TransformedList, 1: WrappedList). */
package unnamed;

import java.util.ListIterator;

public final class MappedListIterator implements ListIterator {
    public final Object owner;
    public final ListIterator backing;
    public final int kind;

    public MappedListIterator(Object owner, ListIterator backing, int kind) {
        this.owner = owner;
        this.backing = backing;
        this.kind = kind;
    }

    public Object map(Object element) {
        Mapper mapper = kind == 0 ? ((TransformedList) owner).mapper : ((WrappedList) owner).mapper;
        return mapper.apply(element);
    }

    @Override
    public boolean hasNext() {
        return backing.hasNext();
    }

    @Override
    public Object next() {
        return map(backing.next());
    }

    @Override
    public boolean hasPrevious() {
        return backing.hasPrevious();
    }

    @Override
    public Object previous() {
        return map(backing.previous());
    }

    @Override
    public int nextIndex() {
        return backing.nextIndex();
    }

    @Override
    public int previousIndex() {
        return backing.previousIndex();
    }

    @Override
    public void remove() {
        backing.remove();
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
