/* Stand-in for the media library's decoder info: the mime type that a decoder takes and whether it takes a format. */
package unnamed;

public final class DecoderInfo {
    public final String mimeType;

    public DecoderInfo(String mimeType) {
        this.mimeType = mimeType;
    }

    /** A decoder takes the formats of its own mime type. */
    public boolean supportsFormat(MediaFormat format, boolean throwOnFailure) {
        // Only the mime type is compared here; the media library also checks codec, profile and
        // size.
        return mimeType.equals(format.sampleMimeType);
    }
}
