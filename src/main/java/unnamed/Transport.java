/*
 * Declares transport operations: submitting responses, opening sinks and sources, reading lengths,
 * stats and configuration, and reset, close and cancel.
 */
package unnamed;

import java.io.IOException;

public interface Transport {
    Source createSource(ResponseDetails responseDetails);

    void reset();

    void close();

    void cancel();

    Sink openStream(Response response, long offset);

    long getLength(ResponseDetails responseDetails);

    void submit(Response response) throws IOException;

    TransportStats getStats(boolean reset);

    TransportConfig getConfig();
}
