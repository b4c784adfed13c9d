/*
 * Rebuilds the player's track parameters for one track type at a time. run copies the current
 * parameters into a builder, clears the type given by index, sets its disabled flag by mode, and
 * applies the result back to the player. The two branches differ only in that flag.
 */
package unnamed;

public final class StateUpdateTask implements Runnable {
    public final int mode;
    public final ViewOwner holder;
    public final int index;

    public StateUpdateTask(ViewOwner holder, int index, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.index = index;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        int index = this.index;
        ViewOwner holder = this.holder;
        // mode 0 enables the track type again, any other mode disables it
        switch (mode) {
            case 0: {
                PlayerImpl player = holder.player;
                PlaybackState state = player.getTrackParameters();
                // getClass() works as a null check: a null result from getTrackParameters throws a
                // NullPointerException here, before a builder is made.
                state.getClass();
                PlaybackStateBuilder builder = new PlaybackStateBuilder(state);
                // clearType runs before the flag is set, in both modes.
                builder.clearType(index);
                builder.setTypeDisabled(index, false);
                // The player changes only through setTrackParameters with a newly built
                // PlaybackState.
                player.setTrackParameters(new PlaybackState(builder));
                return;
            }
            default: {
                PlayerImpl player = holder.player;
                PlaybackState state = player.getTrackParameters();
                state.getClass();
                PlaybackStateBuilder builder = new PlaybackStateBuilder(state);
                builder.clearType(index);
                builder.setTypeDisabled(index, true);
                player.setTrackParameters(new PlaybackState(builder));
                return;
            }
        }
    }
}
