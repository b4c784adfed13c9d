package unnamed;

import java.io.IOException;

/** The panel refused the device's credentials (HTTP 401 or 403): no retry and no fallback. */
public final class AuthException extends IOException {
    /**
     * Subclasses IOException, so catch it before any general IOException handler.
     */
    public AuthException(String message) {
        super(message);
    }
}
