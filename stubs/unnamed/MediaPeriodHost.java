/*
 * Stand-in for the player's HLS sample stream wrapper, as far as its sample streams use it: the
 * track groups, their sample queues and which are bound, and the loaded media chunks. The engine
 * that loads and prepares it is the player's own stand-in.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MediaPeriodHost {
    public final int id;
    public final SourceEventDispatcher eventDispatcher;
    public final List<TrackGroupArray> trackGroups;
    public final Set<TrackGroupArray> optionalTrackGroups = new HashSet<>();
    public final Track[] sampleQueues;
    public final boolean[] bound;
    public final ArrayList<MediaChunk> mediaChunks = new ArrayList<>();
    public int[] trackToSampleQueue;
    public int primaryTrackGroupIndex;
    public MediaFormat upstreamFormat;
    public MediaFormat downstreamFormat;
    public boolean pendingSeek;
    public long pendingResetPositionUs = -9223372036854775807L;
    public IOException pendingError;

    public MediaPeriodHost(int id, SourceEventDispatcher eventDispatcher, List<TrackGroupArray> trackGroups, Track[] sampleQueues, int[] trackToSampleQueue) {
        this.id = id;
        this.eventDispatcher = eventDispatcher;
        this.trackGroups = trackGroups;
        this.sampleQueues = sampleQueues;
        this.bound = new boolean[sampleQueues.length];
        this.trackToSampleQueue = trackToSampleQueue;
    }

    /** Fails unless the track groups are known. */
    public void ensurePrepared() {
        // Passes whenever the constructor got a list; the library's wrapper also checks that it is
        // prepared.
        Checks.checkState(trackGroups != null);
    }

    public boolean isPendingReset() {
        return pendingResetPositionUs != -9223372036854775807L;
    }

    public void throwPendingError() throws IOException {
        if (pendingError != null) {
            throw pendingError;
        }
    }
}
