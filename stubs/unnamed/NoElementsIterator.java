/* Stand-in for the collections library's empty iterator. */
package unnamed;

import java.util.Collections;
import java.util.Iterator;

public final class NoElementsIterator {
    public static final Iterator INSTANCE = Collections.emptyIterator();
}
