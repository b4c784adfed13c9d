/* Stand-in for the collections library's map-backed multimap: each key holds a collection of values, with the total count kept beside. */
package unnamed;

import java.util.Map;

public class GroupedMap {
    public final Map map;
    public int totalSize;

    public GroupedMap(Map map) {
        this.map = map;
    }
}
