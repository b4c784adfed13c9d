/*
 * SortedMap view that forwards sorted-map queries to the backing SortedMap kept by BackingMap and
 * keeps the GroupedMap passed in as its mutex. headMap, subMap and tailMap wrap the backing map's
 * range views in new SortedBackingMap objects with the same mutex, so every sub-view shares it.
 * keySet returns a SortedKeySet that is created on first use and then cached.
 */
package unnamed;

import java.util.Comparator;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;

public class SortedBackingMap extends BackingMap implements SortedMap {

    public SortedSet keySetView;
    public final GroupedMap mutex;

    public SortedBackingMap(GroupedMap groupedMap, SortedMap sortedMap) {
        super(groupedMap, sortedMap);
        this.mutex = groupedMap;
    }

    /**
     * Overridable factory for the key view; getKeySetView calls it only while no view is cached.
     */
    public SortedSet createKeySet() {
        return new SortedKeySet(this.mutex, getBackingMap());
    }

    public SortedSet getKeySetView() {
        SortedSet sortedSet = this.keySetView;
        if (sortedSet != null) {
            return sortedSet;
        }
        SortedSet createKeySet = createKeySet();
        this.keySetView = createKeySet;
        return createKeySet;
    }

    @Override
    public final Comparator comparator() {
        return getBackingMap().comparator();
    }

    public SortedMap getBackingMap() {
        return (SortedMap) this.map;
    }

    @Override
    public final Object firstKey() {
        return getBackingMap().firstKey();
    }

    @Override
    public SortedMap headMap(Object toKey) {
        return new SortedBackingMap(this.mutex, getBackingMap().headMap(toKey));
    }

    @Override
    public Set keySet() {
        return getKeySetView();
    }

    @Override
    public final Object lastKey() {
        return getBackingMap().lastKey();
    }

    @Override
    public SortedMap subMap(Object fromKey, Object toKey) {
        return new SortedBackingMap(this.mutex, getBackingMap().subMap(fromKey, toKey));
    }

    @Override
    public SortedMap tailMap(Object fromKey) {
        return new SortedBackingMap(this.mutex, getBackingMap().tailMap(fromKey));
    }
}
