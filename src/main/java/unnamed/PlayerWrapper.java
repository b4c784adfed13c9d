/*
 * Dispatches code 2 to the wrapped player's controller, only while the player is active.
 */
package unnamed;

public final class PlayerWrapper implements ExoPlayerAdapter {
	public final PlayerImpl player;
	public PlayerWrapper(PlayerImpl player) {
		this.player = player;
	}

	@Override
	public final void notifyPlayer() {
		if (player.active) {
			player.controller.dispatch(2);
		}
	}
}
