/* Stand-in for the collections library's map-backed multimap: each key holds a collection of values, with the total count kept beside. */
package unnamed;

import java.util.Map;

public class GroupedMap implements java.io.Serializable {
    public final Map map;
    public int totalSize;

    public GroupedMap(Map map) {
        this.map = map;
    }

    /** Each key's collection of values. */
    public Map getGroups() {
        return map;
    }

    /** Empties every collection, then the map. */
    public void clearAll() {
        for (Object values : map.values()) {
            ((java.util.Collection) values).clear();
        }
        map.clear();
        totalSize = 0;
    }
}
