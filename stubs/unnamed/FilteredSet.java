/* Stand-in for the collection library's filtered set: a live view of the delegate's elements that the predicate accepts. */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * Unlike the collection library, which removes through the delegate, remove and clear here use the
 * filtered iterator, which has no remove, and so throw UnsupportedOperationException on an
 * accepted element.
 */
public class FilteredSet extends AbstractSet {
    public final Set delegate;
    public final Predicate predicate;

    public FilteredSet(Set delegate, Predicate predicate) {
        this.delegate = delegate;
        this.predicate = predicate;
    }

    @Override
    public boolean contains(Object o) {
        return delegate.contains(o) && predicate.apply(o);
    }

    @Override
    public boolean add(Object o) {
        Checks.checkArgument(predicate.apply(o));
        return delegate.add(o);
    }

    @Override
    public Iterator iterator() {
        Iterator source = delegate.iterator();
        return new Iterator() {
            Object next;
            boolean ready;

            @Override
            public boolean hasNext() {
                while (!ready && source.hasNext()) {
                    next = source.next();
                    ready = predicate.apply(next);
                }
                return ready;
            }

            @Override
            public Object next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                ready = false;
                return next;
            }
        };
    }

    @Override
    public int size() {
        int size = 0;
        for (Object o : delegate) {
            size += predicate.apply(o) ? 1 : 0;
        }
        return size;
    }
}
