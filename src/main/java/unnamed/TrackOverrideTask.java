/*
 * Re-enables a track type and adds an override choosing one position within source.group, then
 * applies the new parameters to the player. Both modes run the same steps and differ only in how
 * the player is reached. The builder starts from the current parameters, and no clearType call
 * precedes the override here.
 */
package unnamed;

public final class TrackOverrideTask implements Runnable {
    public final int mode;
    public final Object target;
    public final int index;
    public final MediaItemHolder source;
    public final int position;

    public TrackOverrideTask(Object target, int index, MediaItemHolder source, int position, int mode) {
        this.mode = mode;
        this.target = target;
        this.index = index;
        this.source = source;
        this.position = position;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        int position = this.position;
        MediaItemHolder source = this.source;
        int index = this.index;
        Object target = this.target;
        // mode 0: target is the player itself, otherwise it is a ViewOwner holding the player
        switch (mode) {
            case 0: {
                PlayerImpl player = (PlayerImpl) target;
                PlaybackState state = player.getTrackParameters();
                // getClass() throws a NullPointerException here if getTrackParameters returned
                // null.
                state.getClass();
                PlaybackStateBuilder builder = new PlaybackStateBuilder(state);
                // The type is enabled before the override is added, so the override is not
                // attached to a disabled type.
                builder.setTypeDisabled(index, false);
                // position and source.group are passed as given, with no range check in this
                // class.
                builder.addOverride(new TrackOverride(source.group, position));
                player.setTrackParameters(new PlaybackState(builder));
                return;
            }
            default: {
                PlayerImpl player = ((ViewOwner) target).player;
                PlaybackState state = player.getTrackParameters();
                state.getClass();
                PlaybackStateBuilder builder = new PlaybackStateBuilder(state);
                builder.setTypeDisabled(index, false);
                builder.addOverride(new TrackOverride(source.group, position));
                player.setTrackParameters(new PlaybackState(builder));
                return;
            }
        }
    }
}
