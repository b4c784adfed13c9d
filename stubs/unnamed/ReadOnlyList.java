/* Stand-in for the language runtime's read-only list base: a list by get and size, iterated by IteratorImpl. */
package unnamed;

import java.util.AbstractList;
import java.util.Iterator;

public abstract class ReadOnlyList extends AbstractList {
    @Override
    public Iterator iterator() {
        return new IteratorImpl(this);
    }
}
