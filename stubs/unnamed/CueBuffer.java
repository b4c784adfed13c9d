/* Stand-in for the media library's subtitle cue queue: the cues decoded so far, and those from the start time on handed to the output. */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class CueBuffer {
    public final List<TimedCues> pending = new ArrayList<>();
    public final List<TimedCues> emitted = new ArrayList<>();
    public long startTime = -9223372036854775807L;

    public void emit(TimedCues cues) {
        emitted.add(cues);
    }
}
