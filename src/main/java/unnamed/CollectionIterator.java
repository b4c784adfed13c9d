/*
 * Provides one iterator with three modes, chosen by the constructor and fixed in kind. Kind 0
 * walks a BackingMap's entry set and returns each entry's value through valueFor. Kind 1 walks a
 * BackingEntries entry iterator and returns keys. Kind 2 walks the elements of a
 * BackingCollection's delegate, and checks before every hasNext and next that the delegate object
 * has not been replaced. Each removal keeps the shared GroupedMap totalSize in step: removing a
 * key subtracts the whole group's size and clears that group, while removing an element subtracts
 * one.
 */
package unnamed;

import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public class CollectionIterator implements Iterator {

    /**
     * Mode selector: 0 returns map values, 1 returns entry keys, 2 returns collection elements.
     */
    public final int kind;
    /**
     * In kind 2 this is the delegate captured at construction and is used for identity checks. In
     * kind 0 it is the group collection from the last next(), and in kind 1 the last entry. In
     * kinds 0 and 1 it is null before the first next() and again after each remove.
     */
    public Object lastValue;
    public final Iterator iterator;
    public final Object owner;

    public CollectionIterator(BackingCollection backingcollection) {
        super();
        kind = 2;
        owner = backingcollection;
        Collection delegate = backingcollection.delegate;
        lastValue = delegate;
        iterator = delegate instanceof List ? ((List) delegate).listIterator() : delegate.iterator();
    }

    /**
     * Uses the given list iterator as is, but still records the current delegate so comodification
     * checks work.
     */
    public CollectionIterator(BackingCollection backingcollection, ListIterator listiterator) {
        super();
        kind = 2;
        owner = backingcollection;
        lastValue = backingcollection.delegate;
        iterator = listiterator;
    }

    public CollectionIterator(BackingEntries backingentries, Iterator entryIterator) {
        super();
        kind = 1;
        iterator = entryIterator;
        owner = backingentries;
    }

    public CollectionIterator(BackingMap backingmap) {
        super();
        kind = 0;
        owner = backingmap;
        iterator = backingmap.map.entrySet().iterator();
    }

    /**
     * Syncs the owner first, then compares delegates by identity rather than equality; a replaced
     * delegate throws ConcurrentModificationException.
     */
    public void checkForComodification() {
        BackingCollection backingcollection = (BackingCollection) owner;
        backingcollection.syncCollection();
        if (backingcollection.delegate != (Collection) lastValue) {
            throw new ConcurrentModificationException();
        } else {
            return;
        }
    }

    @Override
    public final boolean hasNext() {
        // Only collection mode runs the comodification check; the map and entry modes delegate
        // directly.
        switch (kind) {
            case 0:
                return iterator.hasNext();

            case 1:
                return iterator.hasNext();

            default:
                checkForComodification();
                return iterator.hasNext();
        }
    }

    @Override
    public final Object next() {
        Map.Entry entry;
        switch (kind) {
            case 0:
                entry = (Map.Entry) iterator.next();
                // Remembers the group collection so remove() can subtract its size and clear it.
                lastValue = (Collection) entry.getValue();
                return ((BackingMap) owner).valueFor(entry);

            case 1:
                entry = (Map.Entry) iterator.next();
                lastValue = entry;
                return entry.getKey();

            default:
                checkForComodification();
                return iterator.next();
        }
    }

    @Override
    public final void remove() {
        int canRemove;
        canRemove = 0;
        switch (kind) {
            case 0:
                // lastValue is non-null only after a next() that no remove has followed, so a
                // repeated remove logs a warning instead of throwing.
                if ((Collection) lastValue != null) {
                    canRemove = 1;
                }
                if (canRemove != 0) {
                    iterator.remove();
                    GroupedMap groups = ((BackingMap) owner).groups;
                    // Size is read before clear(), so totalSize drops by the group's element
                    // count; for example, a key holding 3 values lowers it by 3.
                    int size = ((Collection) lastValue).size();
                    groups.totalSize -= size;
                    ((Collection) lastValue).clear();
                    lastValue = null;
                } else {
                    Logger.warn("no calls to next() since the last call to remove()");
                }
                return;

            case 1:
                Map.Entry entry = (Map.Entry) lastValue;
                if (entry != null) {
                    canRemove = 1;
                }
                if (canRemove != 0) {
                    // The group collection is taken from the entry before the iterator removes
                    // that entry.
                    Collection collection = (Collection) entry.getValue();
                    iterator.remove();
                    GroupedMap groups = ((BackingEntries) owner).groups;
                    int size = collection.size();
                    groups.totalSize -= size;
                    collection.clear();
                    lastValue = null;
                } else {
                    Logger.warn("no calls to next() since the last call to remove()");
                }
                return;

            // Collection mode removes one element and reaches the shared bookkeeping below; the
            // other two modes have already returned.
            default:
                iterator.remove();
                break;
        }
        BackingCollection backingcollection = (BackingCollection) owner;
        backingcollection.groups.totalSize--;
        // After the count drops by one, removeIfEmpty is called on the owner to handle a group
        // that may now be empty.
        backingcollection.removeIfEmpty();
        return;
    }
}
