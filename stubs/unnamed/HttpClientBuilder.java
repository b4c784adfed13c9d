/* Stand-in for the bundled HTTP library's client settings. */
package unnamed;

public final class HttpClientBuilder {
    public int connectTimeout = 10000;
    public int readTimeout = 10000;
    long callTimeoutSeconds;
    public ListenerFactory eventListenerFactory;
    public boolean retryOnConnectionFailure = true;
    public boolean followRedirects = true;

    /** The whole call's limit; 0 means none. */
    public HttpClientBuilder callTimeout(long seconds) {
        callTimeoutSeconds = seconds;
        return this;
    }
}
