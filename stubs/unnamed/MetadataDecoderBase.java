/* Stand-in for two library bases named MetadataDecoderBase in the code: the media library's simple metadata decoder (decodes the whole of a sample's data buffer) and, as a static helper, the image library's pool maker, which makes a thread-safe object pool. */
package unnamed;

import java.nio.ByteBuffer;

public abstract class MetadataDecoderBase implements MetadataDecoder {
    @Override
    public final TimedMetadata decode(MetadataBuffer buffer) {
        ByteBuffer data = buffer.data;
        Checks.checkArgument(data.position() == 0 && data.hasArray() && data.arrayOffset() == 0);
        return decode(buffer, data);
    }

    public abstract MetadataGroup decode(MetadataInput inputBuffer, ByteBuffer buffer);

    public static String toLowerCase(String text) {
        return TextCase.lowerCase(text);
    }

    public static LoadErrorHolder createPool(int maxSize, CacheFactory factory) {
        return new LoadErrorHolder(maxSize, factory);
    }
}
