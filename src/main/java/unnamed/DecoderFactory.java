/*
 * Contract for checking whether and how well a media format can be decoded, and for creating its
 * decoder.
 */
package unnamed;

public interface DecoderFactory {
    public static final CacheFactory CACHE_FACTORY = new CacheFactory(18);

    BufferDecoder createDecoder(MediaFormat mediaFormat);

    int getSupportLevel(MediaFormat mediaFormat);

    boolean supports(MediaFormat mediaFormat);
}
