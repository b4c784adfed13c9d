/* Stand-in for the media library's playback parameters, as far as the player's listeners name them: the speed. */
package unnamed;

public final class PlaybackParameters {
    public static final PlaybackParameters DEFAULT = new PlaybackParameters(1.0F);
    public final float speed;

    public PlaybackParameters(float speed) {
        this.speed = speed;
    }
}
