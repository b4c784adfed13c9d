package unnamed;

/** Work that MainActivity runs off the main thread; its result goes back to the screen. */
public interface BackgroundTask {
    /**
     * May throw any exception; the result is untyped and callers cast it.
     */
    Object run() throws Exception;
}
