/* Stand-in for the media library's cues with timing: cues shown from a start time for a duration (unset when -9223372036854775807). */
package unnamed;

import java.util.List;

public final class CueSubtitle {
    public final List<Cue> cues;
    public final long startTimeUs;
    public final long durationUs;

    public CueSubtitle(List<Cue> cues, long startTimeUs, long durationUs) {
        this.cues = cues;
        this.startTimeUs = startTimeUs;
        this.durationUs = durationUs;
    }
}
