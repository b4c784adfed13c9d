/*
 * Contract for readiness, a settable error, and a buffered position.
 */
package unnamed;

public interface PositionTracker {
    public boolean isReady();
    public PlayerError getError();
    public void setError(PlayerError error);
    public long getBufferedPositionUs();
}
