/* Stand-in for the image library's ImageDecoder source helper: makes an ImageDecoder source from a buffer, a file or a stream. */
package unnamed;

import android.graphics.ImageDecoder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class DecoderSources {
    public static ImageDecoder.Source toSource(Object source) throws IOException {
        if (source instanceof ByteBuffer) {
            return ImageDecoder.createSource((ByteBuffer) source);
        }
        if (source instanceof File) {
            return ImageDecoder.createSource((File) source);
        }
        return ImageDecoder.createSource(StreamUtils.toByteBuffer((InputStream) source));
    }
}
