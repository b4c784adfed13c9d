package unnamed;

/**
 * Reports readiness, a current error and the buffered position in microseconds.
 */
public interface PositionTracker {
    public boolean isReady();
    public PlayerError getFormat();
    public void setFormat(PlayerError format);
    public long getBufferedPositionUs();
}
