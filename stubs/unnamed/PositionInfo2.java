/* Stand-in for the media library's player position, as far as the player's listeners name it: the position at a discontinuity. */
package unnamed;

public final class PositionInfo2 {
    public final long positionMs;

    public PositionInfo2(long positionMs) {
        this.positionMs = positionMs;
    }
}
