/*
 * Holds a source sequence and a count, and hands iteration to IteratorImpl, which receives this
 * object.
 */
package unnamed;

import java.util.Iterator;

public final class FirstNSequence implements Sequence {

    public final Sequence sequence;
    public final int count;

    public FirstNSequence(Sequence sequence, int count) {
        this.sequence = sequence;
        this.count = count;
        // A negative count fails here, so an instance never holds one; zero is allowed.
        if (!(count >= 0)) {
            throw new IllegalArgumentException(("count must be non-negative, but was " + count + ".").toString());
        }
    }

    @Override
    public final Iterator iterator() {
        return new IteratorImpl(this);
    }
}
