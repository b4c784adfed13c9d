/*
 * Wraps a cause together with an integer error code, passing both to BaseException.
 */
package unnamed;

public final class PlaybackFailure extends BaseException {

    public PlaybackFailure(Exception cause, int errorCode) {
        super(cause, errorCode);
    }
}
