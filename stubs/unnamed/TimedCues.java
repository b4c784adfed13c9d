/* Stand-in for the media library's cues at a time: what a subtitle shows from a start time. */
package unnamed;

import java.util.List;

public final class TimedCues {
    public final long startTimeUs;
    public final List cues;

    public TimedCues(long startTimeUs, List cues) {
        this.startTimeUs = startTimeUs;
        this.cues = cues;
    }
}
