/* Stand-in for the collection library's immutable list constants. */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class FixedList {
    public static final List EMPTY = Collections.emptyList();

    private FixedList() {
    }
}
