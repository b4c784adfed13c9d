/* Stand-in for the HTTP library's HTTP/1.1 exchange: its output and the state of the exchange. */
package unnamed;

public final class Http1Stream {
    public final BufferedSink out;
    public int state;

    public Http1Stream(BufferedSink out) {
        this.out = out;
    }
}
