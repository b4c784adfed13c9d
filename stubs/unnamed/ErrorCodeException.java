/* Stand-in for the HTTP library's stream reset exception; the code is the HTTP/2 error code plus one. */
package unnamed;

import java.io.IOException;

public final class ErrorCodeException extends IOException {
    public final int errorCode;

    public ErrorCodeException(int errorCode) {
        super("stream was reset: " + (errorCode - 1));
        this.errorCode = errorCode;
    }
}
