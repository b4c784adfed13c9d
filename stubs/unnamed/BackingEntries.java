/* Stand-in for the collections library's multimap key set: removing a key drops all its values. */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public class BackingEntries extends AbstractSet {
    public final GroupedMap groups;
    public final Map map;

    public BackingEntries(GroupedMap groups, Map map) {
        this.groups = groups;
        this.map = map;
    }

    @Override
    public Iterator iterator() {
        return new CollectionIterator(this, map.entrySet().iterator());
    }

    @Override
    public int size() {
        return map.size();
    }
}
