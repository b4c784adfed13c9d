/* Stand-in for the media library's metadata decoder factory: the decoders it has, chosen by MIME type. */
package unnamed;

public final class MetadataDecoderFactory {
    /** The metadata decoder factory; decodes ICY metadata. */
    public static final MetadataDecoderFactory DEFAULT = new MetadataDecoderFactory();

    private MetadataDecoderFactory() {
    }

    public boolean supportsFormat(MediaFormat format) {
        // Only ICY; the library's default also takes ID3 and SCTE-35.
        return "application/x-icy".equals(format.sampleMimeType);
    }

    public MetadataDecoder createDecoder(MediaFormat format) {
        if (supportsFormat(format)) {
            return new IcyMetadataDecoder();
        }
        throw new IllegalArgumentException("Attempted to create decoder for unsupported MIME type: " + format.sampleMimeType);
    }
}
