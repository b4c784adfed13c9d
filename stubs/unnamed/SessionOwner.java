/* Stand-in for the HTTP library's HTTP/2 connection as its pushed-data task sees it. */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public final class SessionOwner extends MultiplexedConnection {
    public final PushObserver pushObserver = new PushObserver();
    public final Set activeStreams = new HashSet();

    public SessionOwner(String sessionId) {
        super(sessionId);
    }
}
