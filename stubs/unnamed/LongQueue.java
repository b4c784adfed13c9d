/* Stand-in for the media library's long array queue: a ring of values whose capacity is a power of two, masked. */
package unnamed;

public final class LongQueue {
    public int head;
    public int tail;
    public int mask;
    public long[] values;

    public LongQueue(int unused) {
    }
}
