/*
 * Checked exception without a message, so callers must catch or declare it.
 */
package unnamed;

public final class UnsupportedMediaException extends Exception {
    public UnsupportedMediaException() {
    }
}
