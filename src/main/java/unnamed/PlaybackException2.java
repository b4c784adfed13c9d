package unnamed;

/**
 * Carries a message and an optional cause to AppException.
 */
public final class PlaybackException2 extends AppException {
	public PlaybackException2(String message) {
		super(message);
	}

	public PlaybackException2(String message, Throwable cause) {
		super(message, cause);
	}
}
