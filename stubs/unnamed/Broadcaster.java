/* Stand-in for the media library's listener set, notified through ChangeBroadcaster. */
package unnamed;

import java.util.HashSet;

public class Broadcaster {
    public final HashSet listeners = new HashSet();
}
