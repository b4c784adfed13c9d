/* Stand-in for the I/O library's byte-string factory. */
package unnamed;

import java.nio.charset.StandardCharsets;

public final class ByteSequence {
    public static ByteString fromUtf8(String text) {
        return new ByteString(text.getBytes(StandardCharsets.UTF_8));
    }
}
