/* Stand-in for the image library's header reader: reads the bytes of an image header from a stream. */
package unnamed;

import java.io.IOException;

public interface ByteReader {
    int readFully(byte[] buffer, int length) throws IOException;

    short readShort() throws IOException;

    int readUnsignedShort() throws IOException;

    long skip(long count) throws IOException;
}
