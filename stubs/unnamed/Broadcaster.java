/* Stand-in for the media library's listener set, notified through ChangeBroadcaster; for the noisy-audio receiver, whether it is active (the player plays). */
package unnamed;

import java.util.HashSet;

public class Broadcaster {
    public final HashSet listeners = new HashSet();
    public boolean active;
}
