/* Stand-in for the collections library's compact map iterator over its arrays: kind 2 walks the values, other kinds the keys; remove takes out the entry last returned. */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class FallbackIterator implements Iterator {
    public final ValueCollectionSource source;
    public final int kind;
    public int index;
    public boolean canRemove;

    public FallbackIterator(ValueCollectionSource source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    public boolean hasNext() {
        return index < source.count;
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        canRemove = true;
        Object[] array = kind == 2 ? source.values : source.keys;
        return array[index++];
    }

    @Override
    public void remove() {
        if (!canRemove) {
            throw new IllegalStateException();
        }
        canRemove = false;
        source.removeAt(--index);
    }
}
