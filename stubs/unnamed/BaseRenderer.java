/*
 * Stand-in for the media library's base renderer: holds the renderer's sample stream and offset,
 * reads from it (giving samples times with the stream offset added), and passes stream changes and
 * position resets on to the renderer.
 */
package unnamed;

public abstract class BaseRenderer {
    public final int trackType;
    public final ValueHolder formatHolder = new ValueHolder();
    private final FormatHolder streamFormat = new FormatHolder();
    public SampleStream stream;
    public long streamOffsetUs;
    public long lastResetPositionUs;

    public BaseRenderer(int trackType) {
        this.trackType = trackType;
    }

    /** Starts reading a new stream; its sample times are offsetUs ahead of renderer time. */
    public final void replaceStream(TrackFormat[] formats, SampleStream stream, long startPositionUs, long offsetUs, MediaPeriodId periodId) {
        this.stream = stream;
        this.streamOffsetUs = offsetUs;
        onStreamChanged(formats, startPositionUs, offsetUs, periodId);
    }

    public final void resetPosition(long positionUs) {
        lastResetPositionUs = positionUs;
        onPositionReset(positionUs, false);
    }

    public final void disable() {
        stream = null;
        onDisabled();
    }

    /** Reads from the stream; a format read is left in holder.second as a track format. */
    public final int readSource(ValueHolder holder, MetadataBuffer buffer, int readFlags) {
        int result = stream.readData(streamFormat, buffer, readFlags);
        // An end-of-stream buffer counts as read here; the media library reports nothing read
        // until the stream is final.
        if (result == -4 && !buffer.getFlag(4)) {
            buffer.timeUs += streamOffsetUs;
        } else if (result == -5) {
            MediaFormat format = (MediaFormat) streamFormat.format;
            holder.second = format instanceof TrackFormat ? format : new TrackFormat(format.buildUpon());
        }
        return result;
    }

    public abstract String getName();

    public abstract boolean isReady();

    public abstract boolean isEnded();

    public abstract int supportsFormat(TrackFormat format);

    public abstract void render(long positionUs, long elapsedRealtimeUs);

    public abstract void onStreamChanged(TrackFormat[] formats, long startPositionUs, long offsetUs, MediaPeriodId periodId);

    public abstract void onPositionReset(long positionUs, boolean joining);

    public abstract void onDisabled();
}
