/* Stand-in for the image library's byte buffer helpers: reads a whole stream into a buffer. */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class StreamUtils {
    public static ByteBuffer toByteBuffer(InputStream stream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream(16 * 1024);
        byte[] chunk = new byte[16 * 1024];
        for (int read; (read = stream.read(chunk)) != -1; ) {
            out.write(chunk, 0, read);
        }
        return ByteBuffer.wrap(out.toByteArray());
    }
}
