/*
 * Stand-in for two of the media library's holders that share this name in the media files: the
 * format holder a sample stream read fills (format), and a FLAC seek table (the sample number and
 * byte offset of each seek point).
 */
package unnamed;

public class DecoderCallbackInput {
    public Object format;
    public long[] pointSampleNumbers;
    public long[] pointOffsets;

    public DecoderCallbackInput() {
    }

    public DecoderCallbackInput(long[] pointSampleNumbers, long[] pointOffsets) {
        this.pointSampleNumbers = pointSampleNumbers;
        this.pointOffsets = pointOffsets;
    }
}
