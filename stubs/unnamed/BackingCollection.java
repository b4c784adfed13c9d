/* Stand-in for the collections library's multimap value view: one key's collection, written through to the multimap and re-read from it once emptied. */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;

/**
 * Unlike the library's wrapped collection, which refreshes and compares its backing collection in
 * equals and hashCode, this stub keeps Object's identity equality and hash.
 */
public class BackingCollection extends AbstractCollection {
    public final GroupedMap groups;
    public final Object key;
    public Collection delegate;
    public final BackingCollection ancestor;
    public final Collection ancestorDelegate;

    public BackingCollection(GroupedMap groups, Object key, Collection delegate, BackingCollection ancestor) {
        this.groups = groups;
        this.key = key;
        this.delegate = delegate;
        this.ancestor = ancestor;
        this.ancestorDelegate = ancestor == null ? null : ancestor.delegate;
    }

    /** An emptied view picks up the collection that the multimap holds for its key now. */
    public void syncCollection() {
        if (ancestor != null) {
            ancestor.syncCollection();
            if (ancestor.delegate != ancestorDelegate) {
                throw new ConcurrentModificationException();
            }
        } else if (delegate.isEmpty()) {
            Collection current = (Collection) groups.map.get(key);
            if (current != null) {
                delegate = current;
            }
        }
    }

    public void removeIfEmpty() {
        if (ancestor != null) {
            ancestor.removeIfEmpty();
        } else if (delegate.isEmpty()) {
            groups.map.remove(key);
        }
    }

    public void addToMap() {
        if (ancestor != null) {
            ancestor.addToMap();
        } else {
            groups.map.put(key, delegate);
        }
    }

    @Override
    public Iterator iterator() {
        syncCollection();
        return new CollectionIterator(this);
    }

    @Override
    public int size() {
        syncCollection();
        return delegate.size();
    }

    @Override
    public boolean add(Object value) {
        syncCollection();
        boolean wasEmpty = delegate.isEmpty();
        boolean changed = delegate.add(value);
        if (changed) {
            groups.totalSize++;
            if (wasEmpty) {
                addToMap();
            }
        }
        return changed;
    }
}
