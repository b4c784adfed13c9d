/* Stand-in for the HTTP library's connection: once marked failed it takes no new exchanges. */
package unnamed;

public class TransportConfig {
    public boolean noNewExchanges;

    public void markFailed() {
        noNewExchanges = true;
    }
}
