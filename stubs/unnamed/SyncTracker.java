/* Stand-in for the media library's frame rate estimator: a tracker of steady frame intervals and a candidate that replaces it once steady. */
package unnamed;

public final class SyncTracker {
    public JitterTracker primary = new JitterTracker();
    public JitterTracker secondary = new JitterTracker();
    public boolean switched;
    public long lastTimestamp = -9223372036854775807L;
    /** Frames in a row without a steady primary tracker. */
    public int count;
}
