/*
 * Callback for buffered position, current position and time updates with a flag.
 */
package unnamed;

public interface PlaybackListener {
    void onBufferedPosition(long position);

    void onPositionChanged(long position);

    void onTimeUpdate(long position, boolean flag);
}
