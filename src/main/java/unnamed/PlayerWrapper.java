package unnamed;

public final class PlayerWrapper {
	public final Player player;
	public PlayerWrapper(Player player) {
		this.player = player;
	}

	/**
	 * Dispatches only while the player is active. Otherwise the call does nothing.
	 */
	public final void notifyPlayer() {
		if (player.active) {
			player.controller.dispatch(2);
		}
	}
}
