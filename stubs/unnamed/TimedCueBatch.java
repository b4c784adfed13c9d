/* Stand-in for the media library's decoded cue batch: the cues of a subtitle sample, when they start and how long they show. */
package unnamed;

import java.util.List;

public final class TimedCueBatch {
    public final List cues;
    public final long startTimeUs;
    public final long durationUs;

    public TimedCueBatch(List cues, long startTimeUs, long durationUs) {
        this.cues = cues;
        this.startTimeUs = startTimeUs;
        this.durationUs = durationUs;
    }
}
