/* Stand-in for the media library's playback error: why a stream could not be played, with an error code. */
package unnamed;

public final class PlaybackException extends Exception {
    /** 2001 network connection failed, 2004 bad HTTP status. */
    public final int errorCode;

    public PlaybackException(String message, Throwable cause, int errorCode) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    /** The text that the player shows for it. */
    public String describe() {
        return getMessage() + " (" + errorCode + ")";
    }
}
