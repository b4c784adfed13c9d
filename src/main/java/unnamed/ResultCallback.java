package unnamed;

/** Takes the result of a BackgroundTask on the main thread. */
public interface ResultCallback {
    /**
     * result is whatever the task returned, so implementations cast it themselves.
     */
    void accept(Object result);
}
