/* Stand-in for the image library's header reader error: the stream ended before the header did. */
package unnamed;

import java.io.IOException;

public final class EndOfStreamException extends IOException {
    public EndOfStreamException() {
        super("Unexpectedly reached end of a file");
    }
}
