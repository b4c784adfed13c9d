/* Stand-in for the player's playback info update: the new playback info, how many operations it covers, and a seek it ends. */
package unnamed;

public final class PendingUpdate {
    public final int count;
    public final boolean hasSeek;
    public final long seekPosition;
    public final Object result;

    public PendingUpdate(int count, boolean hasSeek, long seekPosition, Object result) {
        this.count = count;
        this.hasSeek = hasSeek;
        this.seekPosition = seekPosition;
        this.result = result;
    }
}
