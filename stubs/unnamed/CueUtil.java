/* Stand-in for the media library's cue helpers: a batch's cues as a list of their own. */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class CueUtil {
    private CueUtil() {
    }

    public static List combine(List cues, long durationUs) {
        return new ArrayList(cues);
    }
}
