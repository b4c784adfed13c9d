/* Stand-in for the source type a playback position holds; no caller reads it. */
package unnamed;

public final class PlaybackSource {
}
