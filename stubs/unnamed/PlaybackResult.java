/* Stand-in for the player's playback result that a payload output's callback names; the player issue gives it its fields. */
package unnamed;

public final class PlaybackResult {
}
