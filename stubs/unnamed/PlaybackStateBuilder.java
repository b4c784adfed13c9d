/* Stand-in for the media library's track selection parameters builder: a changeable copy of the player's track selection state (PlaybackState). */
package unnamed;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class PlaybackStateBuilder {
    public final Set<Integer> disabledTypes;
    public final Map<TrackGroupArray, TrackOverride> overrides;

    public PlaybackStateBuilder(PlaybackState state) {
        disabledTypes = new HashSet<>(state.disabledTypes);
        overrides = new LinkedHashMap<>(state.overrides);
    }

    public void setTypeDisabled(int trackType, boolean disabled) {
        if (disabled) {
            disabledTypes.add(trackType);
        } else {
            disabledTypes.remove(trackType);
        }
    }

    /** Drops the overrides of the groups of this track type. */
    public void clearType(int trackType) {
        for (Iterator<TrackOverride> it = overrides.values().iterator(); it.hasNext(); ) {
            if (it.next().type == trackType) {
                it.remove();
            }
        }
    }

    /** Pins the override's track in its group; other overrides of the same type go. */
    public void addOverride(TrackOverride override) {
        clearType(override.type);
        overrides.put(override.group, override);
    }
}
