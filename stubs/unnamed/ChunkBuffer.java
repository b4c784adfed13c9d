/* Stand-in for the media library's timed value queue, under the name the playback times use. */
package unnamed;

public final class ChunkBuffer extends TimedQueue {
    public ChunkBuffer(int initialCapacity, boolean unused) {
        super(initialCapacity, unused);
    }
}
