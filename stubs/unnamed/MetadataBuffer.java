/* Stand-in for the media library's metadata input buffer, under the name the metadata renderer reads into. */
package unnamed;

public final class MetadataBuffer extends MetadataInput {
    public MetadataBuffer(int bufferReplacementMode) {
        super(bufferReplacementMode);
    }
}
