/* Stand-in for the media library's player position, as far as the player's listeners name it: the position at a discontinuity. */
package unnamed;

public final class PlayerPosition {
    public final long positionMs;

    public PlayerPosition(long positionMs) {
        this.positionMs = positionMs;
    }
}
