/*
 * Stand-in for the media library's playlist segment (and the segment timeline entry it is read as):
 * its start relative to the playlist and its duration, under both names, and its parts. Playlist
 * segments order by start time, compared with a time in microseconds. A playlist part (PartSegment)
 * is a segment of its own.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public class PlaylistSegment implements Comparable<Long> {
    public final long relativeStartUs;
    public final long durationUs;
    public final long startTime;
    public final long duration;
    public final List parts;

    public PlaylistSegment(long relativeStartUs, long durationUs, List parts) {
        this.relativeStartUs = relativeStartUs;
        this.durationUs = durationUs;
        this.startTime = relativeStartUs;
        this.duration = durationUs;
        this.parts = parts == null ? Collections.emptyList() : parts;
    }

    @Override
    public int compareTo(Long startTimeUs) {
        return Long.compare(relativeStartUs, startTimeUs);
    }
}
