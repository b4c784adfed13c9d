/*
 * Connects scrub-bar events to the player UI. One callback turns scrubbing on, another ends it and
 * may seek, and the third updates the time label. Each one finishes with refresh.
 */
package unnamed;

public final class SeekListener implements PlaybackListener {
    public final ViewOwner playerUi;

    public SeekListener(ViewOwner playerUi) {
        this.playerUi = playerUi;
    }

    @Override
    public final void onPositionChanged(long timeMs) {
        // The flag is set before refresh, so that refresh runs with scrubbing on.
        playerUi.scrubbing = true;
        playerUi.refresh();
    }

    @Override
    public final void onTimeUpdate(long newTimeMs, boolean cancelled) {
        ViewOwner owner = this.playerUi;
        PlayerImpl player = owner.player;
        // Scrubbing is cleared even when the scrub was cancelled.
        owner.scrubbing = false;
        // A seek happens only when the scrub was not cancelled and the player is ready.
        if (!cancelled && player.isReady()) {
            player.seekTo(5, newTimeMs);
        }
        owner.refresh();
    }

    @Override
    public final void onBufferedPosition(long bufferMs) {
        ViewOwner owner = this.playerUi;
        // The label shows the reported position and the total duration, joined by "    |    ".
        owner.timeLabel.setText(ViewOwner.formatTime(bufferMs) + "    |    " + ViewOwner.formatTime(owner.player.getDuration()));
        owner.refresh();
    }
}
