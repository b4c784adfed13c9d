/*
 * Groups the per-track state: an allocator, a reader, timed and info queues, the last format, the
 * last time and an offset. The constructor builds indexQueue as a ring of 16 longs with a mask, so
 * indices wrap with a bitwise AND. lastTimeUs starts at Long.MIN_VALUE + 1.
 */
package unnamed;

public final class TrackOutputState {
    public final VorbisComments allocator;
    public final VideoFrameScheduler reader;
    public final TimeWindow infoQueue = new TimeWindow();
    public final TimedQueue sizeBuffer = new TimedQueue(4, false);
    public final TimedQueue dataBuffer = new TimedQueue(4, false);
    public final LongQueue indexQueue;
    public Metadata lastFormat = Metadata.DEFAULT;
    public long lastTimeUs = -9223372036854775807L;
    public long offset;
    public Metadata currentFormat;

    public TrackOutputState(VorbisComments allocator, VideoFrameScheduler reader) {
        this.allocator = allocator;
        this.reader = reader;
        LongQueue queue = new LongQueue(1);
        // capacity is kept a power of two so that the mask works
        int capacity = 16;
        // Integer.bitCount(16) is 1, so this branch never runs and capacity stays 16.
        if (Integer.bitCount(16) != 1) {
            capacity = Integer.highestOneBit(15) << 1;
        }
        queue.head = 0;
        queue.tail = 0;
        queue.values = new long[capacity];
        // A mask of 15 wraps indices, for example 17 & 15 = 1, which only works because capacity
        // is a power of two.
        queue.mask = capacity - 1;
        indexQueue = queue;
    }
}
