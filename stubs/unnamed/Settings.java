/* Stand-in for the library's settings object; for HTTP/2, the peer's settings, of which the initial window size is read. */
package unnamed;

public class Settings {
    public int initialWindowSize = 65535;

    /**
     * Returns the window size here, where the HTTP library's Settings counts how many settings are
     * set.
     */
    public int size() {
        return initialWindowSize;
    }
}
