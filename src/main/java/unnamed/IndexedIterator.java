/*
 * Iterates an IndexedCollection by position, yielding keys in mode 0 and values otherwise. The end
 * is the collection's count, read once at construction and lowered only by this iterator's own
 * remove. remove deletes the element that next just returned, and must follow a next call.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IndexedIterator implements Iterator {
    /**
     * Index of the next element to return, in the range 0 to size.
     */
    public int cursor;
    public boolean canRemove;
    public int size;
    public int mode;
    public IndexedCollection collection;

    public IndexedIterator(int size) {
        this.size = size;
    }

    // mode 0 walks the keys, any other mode walks the values
    public IndexedIterator(IndexedCollection collection, int mode) {
        this(collection.count);
        this.mode = mode;
        this.collection = collection;
    }

    @Override
    public final boolean hasNext() {
        return cursor < size;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        } else {
            int index = cursor;
            Object result = switch(mode) {
                case 0 -> collection.keyAt(index);
                default -> collection.valueAt(index);
            };
            cursor++;
            canRemove = true;
            return result;
        }
    }

    @Override
    public final void remove() {
        // Only one remove is allowed per next: next sets canRemove and this branch clears it. Any
        // other call goes to IllegalRemoveHandler.fail.
        if (canRemove) {
            // Stepping back targets the element just returned, so the following next reads the
            // same index again. For example, after next returned index 2, the cursor goes from 3
            // to 2.
            cursor--;
            switch(mode) {
                case 0: collection.removeAt(cursor); break;
                default: collection.removeAt(cursor); break;
            }
            size--;
            canRemove = false;
        } else {
            IllegalRemoveHandler.fail();
        }
    }
}
