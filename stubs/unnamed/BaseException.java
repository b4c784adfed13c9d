/* Stand-in for the media library's data source exception: an I/O failure that carries a playback error code. */
package unnamed;

import java.io.IOException;

public class BaseException extends IOException {
    public final int reason;

    public BaseException(int reason) {
        this.reason = reason;
    }

    public BaseException(Throwable cause, int reason) {
        super(cause);
        this.reason = reason;
    }

    public BaseException(String message, Throwable cause, int reason) {
        super(message, cause);
        this.reason = reason;
    }
}
