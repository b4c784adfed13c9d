/* Stand-in for the collections library's compact hash map, as its values view sees it: entries in parallel arrays (an array map), or in an ordinary backing map once one stands in for them. */
package unnamed;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Map;

public class ValueCollectionSource extends IndexedCollection implements Serializable {
    /** The map that holds the entries instead of the arrays; null while the arrays do. */
    public Map backingMap;

    public ValueCollectionSource(Object[] keys, Object[] values) {
        super(keys, values);
    }

    public Map getBackingMap() {
        return backingMap;
    }

    public int size() {
        return backingMap != null ? backingMap.size() : count;
    }

    public void clear() {
        if (backingMap != null) {
            backingMap.clear();
        }
        Arrays.fill(keys, null);
        Arrays.fill(values, null);
        count = 0;
    }
}
