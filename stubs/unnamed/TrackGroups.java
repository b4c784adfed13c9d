/* Stand-in for the media library's tracks of what plays: its track groups. */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class TrackGroups {
    public static final TrackGroups EMPTY = new TrackGroups(Collections.emptyList());
    public final List<MediaItemHolder> groups;

    public TrackGroups(List<MediaItemHolder> groups) {
        this.groups = groups;
    }
}
