package unnamed;

import java.util.Comparator;
import java.util.SortedMap;
import java.util.SortedSet;

/**
 * Sorted view over the keys of a map owned by GroupedMap.
 */
public class SortedKeySet extends BackingEntries implements SortedSet {
    public final GroupedMap owner;

    public SortedKeySet(GroupedMap outer, SortedMap map) {
        super(outer, map);
        this.owner = outer;
    }

    public SortedMap getSortedMap() {
        return (SortedMap) this.map;
    }

    @Override // java.util.SortedSet
    public final Comparator comparator() {
        return getSortedMap().comparator();
    }

    @Override // java.util.SortedSet
    public final Object first() {
        // Follows SortedMap: throws NoSuchElementException when empty.
        return getSortedMap().firstKey();
    }

    @Override // java.util.SortedSet
    public SortedSet headSet(Object obj) {
        SortedMap headMap = getSortedMap().headMap(obj);
        return new SortedKeySet(this.owner, headMap);
    }

    @Override // java.util.SortedSet
    public final Object last() {
        return getSortedMap().lastKey();
    }

    @Override // java.util.SortedSet
    public SortedSet subSet(Object obj, Object obj2) {
        SortedMap subMap = getSortedMap().subMap(obj, obj2);
        return new SortedKeySet(this.owner, subMap);
    }

    @Override // java.util.SortedSet
    public SortedSet tailSet(Object obj) {
        SortedMap tailMap = getSortedMap().tailMap(obj);
        return new SortedKeySet(this.owner, tailMap);
    }
}
