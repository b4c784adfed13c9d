/*
 * Stand-in for the media library's video renderer, as far as its frame scheduler uses it: its
 * sample stream and offset, its counters, and its codec, which the player's renderer stand-in flushes
 * and sets up; and, for its first-frame hooks, its output surface and event dispatcher.
 */
package unnamed;

public abstract class VideoRenderer {
    public final DecoderCounters decoderCounters = new DecoderCounters();
    public SampleStream sampleStream;
    public long streamOffset;
    public int pendingBuffers;
    public FrameListener frameListener;

    /** Told when the renderer needs to be woken (false) or not. */
    public interface FrameListener {
        void notifyCallback(boolean sleeping);
    }

    /** Counts input buffers dropped from the stream and output buffers dropped from the codec. */
    public final void updateDroppedFrameCounters(int droppedInputBuffers, int droppedDecoderBuffers) {
        decoderCounters.droppedInputBuffers += droppedInputBuffers;
        decoderCounters.droppedBuffers += droppedInputBuffers + droppedDecoderBuffers;
    }

    /** Flushes the codec; true when it was released instead and must be set up again. */
    public abstract boolean flushCodec();

    public abstract void initCodec();

    public android.view.Surface outputSurface;
    public EventDispatcher eventDispatcher;
    public boolean firstFrameReported;
}
