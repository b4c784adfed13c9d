/* Stand-in for the collections library's set intersection view: the elements of the first set that the second also holds, in the first set's order. */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Set;

public final class SetIntersection extends AbstractSet {
    public final Set first;
    public final Set second;

    public SetIntersection(Set first, Set second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public Iterator iterator() {
        return new FilteringIterator(this);
    }

    @Override
    public int size() {
        int size = 0;
        for (Iterator it = iterator(); it.hasNext(); it.next()) {
            size++;
        }
        return size;
    }
}
