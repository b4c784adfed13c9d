/* Stand-in for the media library's base media chunk iterator: walks the indices from one to another, starting before the first. */
package unnamed;

import java.util.NoSuchElementException;

public abstract class IndexRangeIterator implements MediaChunkArray {
    public final long fromIndex;
    public final long toIndex;
    public long currentIndex;

    public IndexRangeIterator(long fromIndex, long toIndex) {
        this.fromIndex = fromIndex;
        this.toIndex = toIndex;
        this.currentIndex = fromIndex - 1;
    }

    public boolean isEnded() {
        return currentIndex > toIndex;
    }

    public boolean next() {
        currentIndex++;
        return !isEnded();
    }

    /** Fails unless the iterator stands on an index of the range. */
    public final void checkIndex() {
        if (currentIndex < fromIndex || currentIndex > toIndex) {
            throw new NoSuchElementException();
        }
    }

    public abstract long getStartTime();

    public abstract long getEndTime();
}
