/*
 * Mutable holder for a start position, a speed and a duration.
 */
package unnamed;

public final class PlaybackTiming {

  public long startPositionUs;

  public float speed;

  public long durationUs;

  public PlaybackTiming() {
    // Both times start at Long.MIN_VALUE + 1 and speed starts at -Float.MAX_VALUE. The int
    // constructor leaves all three fields at zero.
    startPositionUs = -9223372036854775807L;
    speed = -3.4028235E38F;
    durationUs = -9223372036854775807L;
  }

  public PlaybackTiming(int i) {}
}
