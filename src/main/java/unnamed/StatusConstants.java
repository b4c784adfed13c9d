package unnamed;

/** The app's status codes: status is that of a normal state. */
public final class StatusConstants {
    /**
     * The only code defined here; 0 marks the normal state.
     */
    public static final int status = 0;

    private StatusConstants() {
    }
}
