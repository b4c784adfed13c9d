/* Stand-in for the collections library's multimap as-map view: key to a live view of that key's values. */
package unnamed;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.RandomAccess;
import java.util.Set;

public class BackingMap extends AbstractMap {
    public final GroupedMap groups;
    public final Map map;

    public BackingMap(GroupedMap groups, Map map) {
        this.groups = groups;
        this.map = map;
    }

    @Override
    public Set entrySet() {
        return new AbstractSet() {
            @Override
            public Iterator iterator() {
                return new CollectionIterator(BackingMap.this);
            }

            @Override
            public int size() {
                return map.size();
            }
        };
    }

    /** The entry handed out for a key: its values as a view that writes through. */
    public Map.Entry valueFor(Map.Entry entry) {
        Object key = entry.getKey();
        Collection values = (Collection) entry.getValue();
        Collection view;
        // Sets get the plain collection view here; the collections library gives them set views.
        if (values instanceof RandomAccess && values instanceof List) {
            view = new RandomAccessView(groups, key, (List) values, null);
        } else if (values instanceof List) {
            view = new GroupedCollection(groups, key, (List) values, null);
        } else {
            view = new BackingCollection(groups, key, values, null);
        }
        return new SimpleEntry(key, view);
    }
}
