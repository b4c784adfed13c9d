/*
 * An AppException that carries a message and, optionally, the cause underneath it.
 */
package unnamed;

public final class SimpleAppException extends AppException {
	public SimpleAppException(String message) {
		super(message);
	}

	public SimpleAppException(String message, Throwable cause) {
		super(message, cause);
	}
}
