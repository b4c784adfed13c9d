/*
 * A read-only Iterator whose kind selects the source: 0 walks a ReadOnlyList by index, 1 walks an
 * Object array by index, and 2 wraps the iterator of a FirstNSequence's sequence after skipping
 * leading elements. For kinds 0 and 1, position is the next index to return. remove always throws
 * UnsupportedOperationException.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class IteratorImpl implements Iterator {
    public int position;
    public final Object source;
    public final int kind;

    public IteratorImpl(FirstNSequence source) {
        this.kind = 2;
        this.source = source.sequence.iterator();
        // For kind 2, position counts the leading elements still to skip, not an index. The
        // skipping happens lazily on the first hasNext or next call.
        position = source.count;
    }

    @Override
    public final boolean hasNext() {
        int kind = this.kind;
        Object source = this.source;
        switch (kind) {
            case 0:
                return position < ((ReadOnlyList) source).size();
            case 1:
                return position < ((Object[]) source).length;
            default: {
                Iterator iterator = (Iterator) source;
                // Example: count 2 over a, b, c; the first hasNext consumes a and b, position
                // drops to 0, it returns true, and next then returns c. If the sequence runs out
                // while skipping, it returns false.
                while (position > 0 && iterator.hasNext()) {
                    iterator.next();
                    position--;
                }
                return iterator.hasNext();
            }
        }
    }

    @Override
    public final Object next() {
        int kind = this.kind;
        Object source = this.source;
        switch (kind) {
            case 0:
                // The bounds are checked first, so a call past the end throws
                // NoSuchElementException without advancing position.
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                return ((ReadOnlyList) source).get(position++);
            case 1:
                try {
                    return ((Object[]) source)[position++];
                } catch (ArrayIndexOutOfBoundsException e) {
                    // This branch relies on the array bound check; the decrement undoes the
                    // post-increment, so position stays at length after a failed call.
                    position--;
                    throw new NoSuchElementException(e.getMessage());
                }
            default:
                Iterator iterator = (Iterator) source;
                while (position > 0 && iterator.hasNext()) {
                    iterator.next();
                    position--;
                }
                // Once the skip count is used up, calling past the end behaves as the wrapped
                // iterator's next does.
                return iterator.next();
        }
    }

    @Override
    public final void remove() {
        switch (kind) {
            case 0: {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
            case 1:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    public IteratorImpl(ReadOnlyList source) {
        this.kind = 0;
        this.source = source;
    }

    public IteratorImpl(Object[] source) {
        this.kind = 1;
        // getClass() makes a null array fail with NullPointerException at construction rather than
        // on first use.
        source.getClass();
        this.source = source;
    }
}
