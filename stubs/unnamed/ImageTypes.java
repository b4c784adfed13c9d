/* Stand-in for the image library's header parser helper: the image type of a buffer or a stream, as the first parser that knows it tells. */
package unnamed;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class ImageTypes {
    private ImageTypes() {
    }

    /** The header bytes that a parser reads from a stream. */
    public static final int HEADER_BYTES = 64;

    public static ImageHeaderParser$ImageType getImageType(List parsers, ByteBuffer buf) {
        for (Object parser : parsers) {
            ImageHeaderParser$ImageType type = ((HeaderParser) parser).getType(buf);
            if (type != ImageHeaderParser$ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser$ImageType.UNKNOWN;
    }

    /** Reads the header and rewinds the stream, wrapping one that can't mark in a pooled buffer. */
    public static ImageHeaderParser$ImageType getImageType(List parsers, InputStream stream, BufferPool arrayPool) throws IOException {
        if (stream == null) {
            return ImageHeaderParser$ImageType.UNKNOWN;
        }
        if (!stream.markSupported()) {
            stream = new BufferedStreamWrapper(stream, arrayPool);
        }
        stream.mark(BufferedStreamWrapper.MARK_LIMIT);
        byte[] header = new byte[HEADER_BYTES];
        int length = 0;
        try {
            for (int read; length < header.length && (read = stream.read(header, length, header.length - length)) != -1; ) {
                length += read;
            }
        } finally {
            stream.reset();
        }
        // Parsers get only the first HEADER_BYTES bytes here, while Glide hands each parser the
        // marked stream.
        return getImageType(parsers, ByteBuffer.wrap(header, 0, length));
    }
}
