/* Stand-in for the media library's timed value queue: room for values with their timestamps. */
package unnamed;

public class TimedQueue {
    public long[] timestamps;
    public Object[] values;

    public TimedQueue(int initialCapacity, boolean unused) {
        timestamps = new long[initialCapacity];
        values = new Object[initialCapacity];
    }
}
