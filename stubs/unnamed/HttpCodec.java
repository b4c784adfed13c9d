/* Stand-in for the HTTP library's HTTP/1.1 codec: the response input, the connection and the state of the exchange. */
package unnamed;

public final class HttpCodec {
    public final Source input;
    public final TransportConfig connection;
    public int state;

    public HttpCodec(Source input, TransportConfig connection) {
        this.input = input;
        this.connection = connection;
    }
}
