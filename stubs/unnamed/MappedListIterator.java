/* Stand-in for the collection library's transforming list iterator: walks the source and maps each element on the way out. */
package unnamed;

import java.util.ListIterator;

public class MappedListIterator implements ListIterator {
    public final Object owner;
    public final ListIterator source;
    public final int kind;

    /** kind 0: owner is a TransformedList; otherwise a WrappedList. */
    public MappedListIterator(Object owner, ListIterator source, int kind) {
        this.owner = owner;
        this.source = source;
        this.kind = kind;
    }

    private Object map(Object element) {
        return kind == 0 ? ((TransformedList) owner).mapper.apply(element) : ((WrappedList) owner).mapper.apply(element);
    }

    @Override
    public boolean hasNext() {
        return source.hasNext();
    }

    @Override
    public Object next() {
        return map(source.next());
    }

    @Override
    public boolean hasPrevious() {
        return source.hasPrevious();
    }

    @Override
    public Object previous() {
        return map(source.previous());
    }

    @Override
    public int nextIndex() {
        return source.nextIndex();
    }

    @Override
    public int previousIndex() {
        return source.previousIndex();
    }

    @Override
    public void remove() {
        source.remove();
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
