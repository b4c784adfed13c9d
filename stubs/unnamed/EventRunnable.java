/* Stand-in for the player's metadata events: kind 11 hands a listener the player's new metadata, other kinds the target itself. */
package unnamed;

public final class EventRunnable implements ListenerEvent {
    public final Object target;
    public final int kind;

    public EventRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void dispatch(Object listener) {
        ((DecoderCallback) listener).accept(kind == 11 ? ((PlaybackController) target).player.playbackMetadata : target);
    }
}
