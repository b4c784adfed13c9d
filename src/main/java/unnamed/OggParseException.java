/*
 * Unchecked exception carrying a message, so callers need not declare it.
 */
package unnamed;

public final class OggParseException extends RuntimeException {
    public OggParseException(String message) {
        super(message);
    }
}
