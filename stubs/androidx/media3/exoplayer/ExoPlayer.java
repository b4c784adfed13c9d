/*
 * Stand-in for the media library's player interface, as far as the app names it: the player that
 * MainActivity holds. The one implementation is the engine stand-in unnamed.PlayerImpl.
 */
package androidx.media3.exoplayer;

public interface ExoPlayer {
    /** 1 idle, 2 buffering, 3 ready, 4 ended. */
    int getPlaybackState();

    long getCurrentPosition();

    /** The duration in ms, or -9223372036854775807 (unset) for a live stream. */
    long getDuration();
}
