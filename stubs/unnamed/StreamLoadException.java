/* Stand-in for the media library's HTTP data source exception, the base of its cleartext-refused failure. */
package unnamed;

import java.io.IOException;

public class StreamLoadException extends LoadException {
    public StreamLoadException(int type, IOException cause, String message) {
        super(type, cause, message);
    }
}
