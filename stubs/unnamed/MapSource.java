/* Stand-in for a library's holder of named entries, copied when a read-only view is made of them. */
package unnamed;

import java.util.Map;

public final class MapSource {
    public final Map entries;

    public MapSource(Map entries) {
        this.entries = entries;
    }
}
