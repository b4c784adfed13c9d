/*
 * Steps through a list of PlaylistSegment entries by index and reports the current segment's start
 * and end times, each shifted by a base time.
 */
package unnamed;

import java.util.List;

public final class SegmentTimeline extends IndexRangeIterator {

    public final long baseTime;

    public final List segments;

    public SegmentTimeline(long baseTime, List segments) {
        super(0, segments.size() - 1);
        this.baseTime = baseTime;
        this.segments = segments;
    }

    @Override
    public final long getEndTime() {
        checkIndex();
        PlaylistSegment segment = (PlaylistSegment) this.segments.get((int) this.currentIndex);
        // Example: baseTime 1000, startTime 200 and duration 50 give an end time of 1250.
        return this.baseTime + segment.startTime + segment.duration;
    }

    @Override
    public final long getStartTime() {
        checkIndex();
        return this.baseTime + ((PlaylistSegment) this.segments.get((int) this.currentIndex)).startTime;
    }
}
