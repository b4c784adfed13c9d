/* Stand-in for the collection library's filtered sorted set: a filtered view that keeps the delegate's order and ranges. */
package unnamed;

import java.util.Comparator;
import java.util.NoSuchElementException;
import java.util.SortedSet;

public final class FilteredSortedSet extends FilteredSet implements SortedSet {
    public FilteredSortedSet(SortedSet delegate, Predicate predicate) {
        super(delegate, predicate);
    }

    @Override
    public Comparator comparator() {
        return ((SortedSet) delegate).comparator();
    }

    @Override
    public SortedSet subSet(Object fromElement, Object toElement) {
        return new FilteredSortedSet(((SortedSet) delegate).subSet(fromElement, toElement), predicate);
    }

    @Override
    public SortedSet headSet(Object toElement) {
        return new FilteredSortedSet(((SortedSet) delegate).headSet(toElement), predicate);
    }

    @Override
    public SortedSet tailSet(Object fromElement) {
        return new FilteredSortedSet(((SortedSet) delegate).tailSet(fromElement), predicate);
    }

    @Override
    public Object first() {
        return iterator().next();
    }

    @Override
    public Object last() {
        // Walks all accepted elements from the front, where the collection library steps back from
        // the delegate's last through head sets, with the same result.
        Object last = null;
        boolean found = false;
        for (Object o : this) {
            last = o;
            found = true;
        }
        if (!found) {
            throw new NoSuchElementException();
        }
        return last;
    }
}
