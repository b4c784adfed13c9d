/*
 * Lazy iterator that yields only the elements of a source iterator that pass a test: in one mode
 * an ObjectPredicate, in the other membership in the second set of a SetIntersection while walking
 * its first. hasNext searches ahead and buffers one match; next hands it out and marks the buffer
 * spent, so the following hasNext searches again.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class FilteringIterator extends ReadOnlyIterator {
    /**
     * Codes written here: 2 when a search is due, 4 while searching, 1 with a match buffered, 3
     * once the source is exhausted.
     */
    public int state = 2;
    public int mode;
    public Iterator iterator;
    public Object nextItem;
    public Object source;

    public FilteringIterator(Iterator targetIterator, ObjectPredicate predicate) {
        this.mode = 0;
        this.iterator = targetIterator;
        this.source = predicate;
    }

    public FilteringIterator(SetIntersection baseQuery) {
        this.mode = 1;
        this.source = baseQuery;
        // Walks the first set and keeps the items the second set contains, so results come in the
        // first set's order.
        this.iterator = baseQuery.first.iterator();
    }

    @Override
    public final boolean hasNext() {
        int currentState = this.state;
        // A state of 4 means a search is already running, so a nested hasNext call goes to
        // IllegalRemoveHandler.illegalState instead of searching again.
        if (currentState != 4) {
            switch (StringUtils.ordinal(currentState)) {
                case 0:
                    return true;
                case 2:
                    return false;
                default:
                    this.state = 4;
                    int evaluationMode = this.mode;
                    nextItem = null;
                    Object condition = this.source;
                    Iterator targetIterator = this.iterator;
                    switch (evaluationMode) {
                        case 0:
                            while (true) {
                                if (!targetIterator.hasNext()) {
                                    this.state = 3;
                                    break;
                                }
                                Object item = targetIterator.next();
                                if (((ObjectPredicate) condition).apply(item)) {
                                    nextItem = item;
                                    break;
                                }
                            }
                            break;
                        default:
                            while (true) {
                                if (!targetIterator.hasNext()) {
                                    this.state = 3;
                                    break;
                                }
                                Object item = targetIterator.next();
                                if (((SetIntersection) condition).second.contains(item)) {
                                    nextItem = item;
                                    break;
                                }
                            }
                            break;
                    }
                    // Leaving the loop without state 3 means it stopped on a match.
                    if (this.state != 3) {
                        this.state = 1;
                        return true;
                    }
                    return false;
            }
        }
        IllegalRemoveHandler.illegalState();
        return false;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // Resetting to 2 makes the next hasNext search further, and clearing nextItem drops the
        // iterator's reference to the returned item.
        state = 2;
        Object handshake = this.nextItem;
        nextItem = null;
        return handshake;
    }

    public FilteringIterator() {}
}
