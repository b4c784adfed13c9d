/* Stand-in for the player's component listener: the player it reports to (for the metadata renderer, the audio focus and the noisy-audio receiver) and the player's latest playback info. */
package unnamed;

public class PlaybackController {
    public final PlayerImpl player;
    public PlaybackResult info;

    public PlaybackController(PlayerImpl player) {
        this.player = player;
    }
}
