/* Stand-in for the player's component listener, as far as the metadata renderer uses it: the player it reports to. */
package unnamed;

public class PlaybackController {
    public final PlayerImpl player;

    public PlaybackController(PlayerImpl player) {
        this.player = player;
    }
}
