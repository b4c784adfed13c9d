/* Stand-in for the media library's metadata input buffer: a decoder input buffer with the subsample offset of its times. */
package unnamed;

public class MetadataInput extends DecoderBuffer {
    public long subsampleOffsetUs;

    public MetadataInput(int bufferReplacementMode) {
        super(bufferReplacementMode);
    }
}
