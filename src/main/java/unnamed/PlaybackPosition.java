/*
 * Immutable value holding a playback source, a duration value and a playback speed.
 */
package unnamed;

public final class PlaybackPosition {
    public final PlaybackSource format;
    public final long durationUs;
    public final float speed;

    public PlaybackPosition(PlaybackSource format, long durationUs, float speed, boolean flag, long positionUs) {
        this.format = format;
        this.durationUs = durationUs;
        this.speed = speed;
    }
}
