/*
 * Exposes the keys of a SortedMap as a SortedSet, reading all ordering and endpoints from the map
 * held by BackingEntries. Range views wrap the map's own head, sub and tail maps with the same
 * owner, so they are views of that map, not copies.
 */
package unnamed;

import java.util.Comparator;
import java.util.SortedMap;
import java.util.SortedSet;

public class SortedKeySet extends BackingEntries implements SortedSet {
    public final GroupedMap owner;

    public SortedKeySet(GroupedMap outer, SortedMap map) {
        super(outer, map);
        this.owner = outer;
    }

    public SortedMap getSortedMap() {
        // Casts the inherited map; the only constructor takes a SortedMap.
        return (SortedMap) this.map;
    }

    @Override // java.util.SortedSet
    public final Comparator comparator() {
        // Null means the keys use their natural ordering.
        return getSortedMap().comparator();
    }

    @Override // java.util.SortedSet
    public final Object first() {
        // Throws NoSuchElementException on an empty map, as SortedMap.firstKey does; last()
        // behaves the same way.
        return getSortedMap().firstKey();
    }

    @Override // java.util.SortedSet
    public SortedSet headSet(Object toElement) {
        SortedMap headMap = getSortedMap().headMap(toElement);
        return new SortedKeySet(this.owner, headMap);
    }

    @Override // java.util.SortedSet
    public final Object last() {
        return getSortedMap().lastKey();
    }

    @Override // java.util.SortedSet
    public SortedSet subSet(Object fromElement, Object toElement) {
        SortedMap subMap = getSortedMap().subMap(fromElement, toElement);
        return new SortedKeySet(this.owner, subMap);
    }

    @Override // java.util.SortedSet
    public SortedSet tailSet(Object fromElement) {
        SortedMap tailMap = getSortedMap().tailMap(fromElement);
        return new SortedKeySet(this.owner, tailMap);
    }
}
