/* Stand-in for the bundled HTTP library's default charsets. */
package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class DefaultCharsets {
    private DefaultCharsets() {}

    public static final Charset UTF_8 = StandardCharsets.UTF_8;
}
