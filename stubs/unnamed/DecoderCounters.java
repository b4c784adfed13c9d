/* Stand-in for the media library's decoder counters: buffers skipped and dropped by a video renderer. */
package unnamed;

public final class DecoderCounters {
    public int skippedInputBuffers;
    public int skippedOutputBuffers;
    public int droppedToKeyframe;
    public int droppedInputBuffers;
    public int droppedBuffers;
}
