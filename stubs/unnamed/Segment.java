/*
 * Stand-in for two library types named Segment in the code: the I/O library's buffer segment (a
 * byte array with read and write positions, linked in a ring), and the media library's playlist
 * segment (and the segment timeline entry it is read as): its start relative to the playlist and
 * its duration, under both names, and its parts. Playlist segments order by start time, compared
 * with a time in microseconds. A playlist part (PartSegment) is a segment of its own.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public class Segment implements Comparable<Long> {
    public static final int SIZE = 8192;
    public final byte[] data;
    public int pos;
    public int limit;
    public Segment next;
    public Segment prev;
    public final long relativeStartUs;
    public final long durationUs;
    public final long startTime;
    public final long duration;
    public final List parts;

    /** An empty buffer segment. */
    public Segment() {
        this(new byte[SIZE], 0, 0, null);
    }

    /** A playlist segment. */
    public Segment(long relativeStartUs, long durationUs, List parts) {
        this(null, relativeStartUs, durationUs, parts);
    }

    private Segment(byte[] data, long relativeStartUs, long durationUs, List parts) {
        this.data = data;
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
