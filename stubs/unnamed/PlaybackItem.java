/* Stand-in for the item type that a payload output's playback callback names; no caller reads it. */
package unnamed;

public final class PlaybackItem {
}
