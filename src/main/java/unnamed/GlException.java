/*
 * Checked exception that carries only a message string.
 */
package unnamed;

public final class GlException extends Exception {
    public GlException(String message) {
        super(message);
    }
}
