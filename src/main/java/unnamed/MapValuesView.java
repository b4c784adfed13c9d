/*
 * Exposes the values of one of three map-like sources as a Collection, chosen by kind. Kind 0
 * spans every group of a GroupedMap, kind 1 wraps a ValueCollectionSource, and kind 2, from the
 * BackingMap constructor, reads a BackingMap's values. Each operation switches on kind and either
 * forwards to the source or falls back to AbstractCollection, which works through iterator(). For
 * kind 2, removal first tries the iterator and, if that is unsupported, removes entries by key
 * instead.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

public final class MapValuesView extends AbstractCollection {
    public final int kind;
    /**
     * Its runtime type must match kind: GroupedMap for 0, ValueCollectionSource for 1, and
     * BackingMap otherwise. Every cast below depends on this.
     */
    public final Object source;

    public MapValuesView(BackingMap backingMap) {
        super();
        this.kind = 2;
        this.source = backingMap;
    }

    public MapValuesView(Serializable serializable, int kind) {
        super();
        this.kind = kind;
        this.source = serializable;
    }

    @Override
    public final void clear() {
        // Clearing writes through to the source, so the backing data is emptied as well.
        switch (this.kind) {
            case 0:
                ((GroupedMap) this.source).clearAll();
                return;
            case 1:
                ((ValueCollectionSource) this.source).clear();
                return;
            default:
                ((BackingMap) this.source).clear();
                return;
        }
    }

    @Override
    public boolean contains(Object o) {
        switch (this.kind) {
            case 0:
                Object groups = this.source;
                GroupedMap groupedMap = (GroupedMap) groups;
                boolean isValuePresentInAnyGroup = false;
                // Checks each group in turn and stops at the first one holding the value. An
                // absent value costs a scan of every group.
                for (Collection collection : (Collection<Collection>) groupedMap.getGroups().values()) {
                    if (collection.contains(o)) {
                        isValuePresentInAnyGroup = true;
                        break;
                    }
                }
                return isValuePresentInAnyGroup;
            case 2:
                return ((BackingMap) this.source).containsValue(o);
            default:
                // Kind 1 and any kind other than 0 or 2 use AbstractCollection.contains, which
                // walks iterator() and compares with equals.
                return super.contains(o);
        }
    }

    @Override
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                GroupedMap groupedMap = (GroupedMap) this.source;
                return new GroupedValueIterator(groupedMap);
            case 1:
                ValueCollectionSource valueCollectionSource = (ValueCollectionSource) this.source;
                Map map = valueCollectionSource.getBackingMap();
                // Without a backing map, a FallbackIterator (kind 2) over the source is used
                // instead.
                if (map != null) {
                    return map.values().iterator();
                }
                return new FallbackIterator(valueCollectionSource, 2);
            default:
                // Values are produced by wrapping the entry-set iterator.
                return new EntryIteratorWrapper(((BackingMap) this.source).entrySet().iterator());
        }
    }

    @Override
    public final int size() {
        switch (this.kind) {
            case 0:
                // Reads GroupedMap's stored totalSize rather than adding up group sizes, so it is
                // only as accurate as that count.
                return ((GroupedMap) this.source).totalSize;
            case 1:
                return ((ValueCollectionSource) this.source).size();
            default:
                return ((BackingMap) this.source).map.size();
        }
    }

    @Override
    public boolean isEmpty() {
        switch (this.kind) {
            case 2:
                return ((BackingMap) this.source).isEmpty();
            default:
                // For kinds other than 2 this uses AbstractCollection, which checks size() == 0.
                return super.isEmpty();
        }
    }

    @Override
    public boolean remove(Object o) {
        switch (this.kind) {
            case 2:
                BackingMap backingMap = (BackingMap) this.source;
                try {
                    // AbstractCollection.remove removes through the iterator. If the wrapped
                    // iterator cannot remove, the catch below falls back to removing by key.
                    return super.remove(o);
                } catch (UnsupportedOperationException e) {
                    Iterator iterator = backingMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Object entry = iterator.next();
                        Object value = ((Map.Entry) entry).getValue();
                        // MediaUtil.objectsEqual does the comparison, so a null argument can match
                        // a null value.
                        if (!MediaUtil.objectsEqual(o, value)) {
                            continue;
                        }
                        // Only the first entry with a matching value is removed, as
                        // Collection.remove requires. With {a=1, b=1}, removing 1 leaves one of
                        // the two entries.
                        backingMap.remove(((Map.Entry) entry).getKey());
                        return true;
                    }
                    return false;
                }
            default:
                return super.remove(o);
        }
    }

    @Override
    public boolean removeAll(Collection collection) {
        switch (this.kind) {
            case 2:
                return removeAllValues(((BackingMap) this.source), collection);
            default:
                return super.removeAll(collection);
        }
    }

    private boolean removeAllValues(BackingMap backingMap, Collection collection) {
        // Dereferences the argument so that a null collection throws NullPointerException at once.
        collection.getClass();
        try {
            return super.removeAll(collection);
        } catch (UnsupportedOperationException e) {
            // Collects the key of every entry whose value is in the argument, then removes them in
            // one step. With {a=1, b=2, c=1}, removing [1] deletes a and c and returns true.
            HashSet keys = new HashSet();
            Iterator iterator = backingMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Object entry = iterator.next();
                if (!collection.contains(((Map.Entry) entry).getValue())) {
                    continue;
                }
                keys.add(((Map.Entry) entry).getKey());
            }
            // Returns true only if the key set changed.
            return backingMap.keySet().removeAll(keys);
        }
    }

    @Override
    public boolean retainAll(Collection collection) {
        switch (this.kind) {
            case 2:
                return retainAllValues(((BackingMap) this.source), collection);
            default:
                return super.retainAll(collection);
        }
    }

    private boolean retainAllValues(BackingMap backingMap, Collection collection) {
        // A null collection throws NullPointerException here, before any change is made.
        collection.getClass();
        try {
            return super.retainAll(collection);
        } catch (UnsupportedOperationException e) {
            // Collects the keys whose values should stay, and retaining only those keys drops
            // every other entry. With {a=1, b=2, c=1}, retaining [1] keeps a and c, removes b and
            // returns true.
            HashSet keys = new HashSet();
            Iterator iterator = backingMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Object entry = iterator.next();
                if (!collection.contains(((Map.Entry) entry).getValue())) {
                    continue;
                }
                keys.add(((Map.Entry) entry).getKey());
            }
            return backingMap.keySet().retainAll(keys);
        }
    }
}
