/*
 * Flattens a GroupedMap into one stream of values by chaining a per-entry value iterator after the
 * map's entry iterator. Removal goes through both iterators and updates the multimap's running
 * totalSize.
 */
package unnamed;

import j$.util.Objects;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

// Walks every value of every collection held in the multimap, entry by entry.
public final class GroupedValueIterator implements Iterator {
    public final GroupedMap multimap;
    public final Iterator entryIterator;
    public Object currentKey;
    public Collection currentValues;
    public Iterator valueIterator;

    public GroupedValueIterator(GroupedMap multimap) {
        this.multimap = multimap;
        this.entryIterator = multimap.map.entrySet().iterator();
        this.currentKey = null;
        this.currentValues = null;
        // It starts empty, so the first next() call loads the first entry without needing a null
        // check.
        this.valueIterator = NoElementsIterator.INSTANCE;
    }

    @Override
    public final boolean hasNext() {
        return this.entryIterator.hasNext() || this.valueIterator.hasNext();
    }

    @Override
    public final Object next() {
        // The iterator moves to the next map entry only after the current collection runs out, and
        // currentKey and currentValues follow it.
        if (!this.valueIterator.hasNext()) {
            Map.Entry entry = (Map.Entry) this.entryIterator.next();
            this.currentKey = entry.getKey();
            this.currentValues = (Collection) entry.getValue();
            this.valueIterator = this.currentValues.iterator();
        }
        return this.valueIterator.next();
    }

    @Override
    public final void remove() {
        // This is valid only after next(), and it removes the value last returned from its
        // collection.
        this.valueIterator.remove();
        Collection collection = this.currentValues;
        Objects.requireNonNull(collection);
        // Drop the map entry once its collection has been emptied.
        if (collection.isEmpty()) {
            this.entryIterator.remove();
        }
        // This keeps the multimap's cached count of all values equal to the sum of its collection
        // sizes.
        this.multimap.totalSize--;
    }
}
