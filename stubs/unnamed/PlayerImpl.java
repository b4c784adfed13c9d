/*
 * Stand-in for the player, as far as the metadata renderer uses it: its metadata and its
 * listeners. The playback engine itself is the player's own stand-in.
 */
package unnamed;

public class PlayerImpl {
    public final ListenerSet listeners = new ListenerSet();
    public PlaybackMetadata dynamicMetadata = PlaybackMetadata.EMPTY;
    public PlaybackMetadata playbackMetadata = PlaybackMetadata.EMPTY;

    /** The player's metadata: with no media item metadata here, the metadata that streams gave. */
    public PlaybackMetadata buildPlaybackMetadata() {
        return dynamicMetadata;
    }
}
