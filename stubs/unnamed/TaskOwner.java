/* Stand-in for the HTTP library's HTTP/2 connection as its ping and reset tasks see it. */
package unnamed;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public final class TaskOwner extends MultiplexedConnection {
    public final LockHolder holder = new LockHolder();
    public final Set pending = new HashSet();

    public TaskOwner(String sessionId) {
        super(sessionId);
    }

    public void reportError(int connectionCode, int streamCode, IOException cause) {
        failConnection(connectionCode, streamCode, cause);
    }
}
