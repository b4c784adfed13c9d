/* Stand-in for the media library's simple metadata decoder: decodes the whole of a sample's data buffer. */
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
}
