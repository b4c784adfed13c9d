/* Stand-in for the HTTP library's empty map, the tags of a request that has none. */
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class Maps {
    public static final Map empty = Collections.emptyMap();

    private Maps() {
    }
}
