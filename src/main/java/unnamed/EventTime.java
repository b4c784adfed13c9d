package unnamed;

import java.util.Arrays;

/**
 * Immutable value object; equals and hashCode cover all ten fields.
 */
public final class EventTime {

    public final Timeline endMediaId;
    public final int endIndex;
    public final MediaPeriodId endTracks;
    public final long durationUs;
    public final long contentPositionUs;
    public final long endPositionUs;
    public final Timeline startMediaId;
    public final int startIndex;
    public final MediaPeriodId startTracks;
    public final long startPositionUs;

    public EventTime(long startPositionUs, Timeline startMediaId, int startIndex, MediaPeriodId startTracks,
                        long endPositionUs, Timeline endMediaId, int endIndex, MediaPeriodId endTracks,
                        long durationUs, long contentPositionUs) {
        this.startPositionUs = startPositionUs;
        this.startMediaId = startMediaId;
        this.startIndex = startIndex;
        this.startTracks = startTracks;
        this.endPositionUs = endPositionUs;
        this.endMediaId = endMediaId;
        this.endIndex = endIndex;
        this.endTracks = endTracks;
        this.durationUs = durationUs;
        this.contentPositionUs = contentPositionUs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact class; since the class is final, no subclass instance can compare
        // equal.
        if (obj == null || obj.getClass() != EventTime.class) {
            return false;
        } else {
            EventTime other = (EventTime) obj;
            // Primitive fields are compared before the four object fields.
            return startPositionUs == other.startPositionUs && startIndex == other.startIndex &&
                    endPositionUs == other.endPositionUs && endIndex == other.endIndex &&
                    durationUs == other.durationUs && contentPositionUs == other.contentPositionUs &&
                    MediaUtil.objectsEqual(startMediaId, other.startMediaId) &&
                    MediaUtil.objectsEqual(startTracks, other.startTracks) &&
                    MediaUtil.objectsEqual(endMediaId, other.endMediaId) &&
                    MediaUtil.objectsEqual(endTracks, other.endTracks);
        }
    }

    @Override
    public final int hashCode() {
        Long boxedStartPosition = Long.valueOf(startPositionUs);
        Integer boxedStartIndex = Integer.valueOf(startIndex);
        Long boxedEndPosition = Long.valueOf(endPositionUs);
        Integer boxedEndIndex = Integer.valueOf(endIndex);
        Long boxedDuration = Long.valueOf(durationUs);
        Long boxedContentPosition = Long.valueOf(contentPositionUs);
        // Hashes the same ten fields equals compares. Their order only changes the hash value, not
        // its agreement with equals.
        return Arrays.hashCode(new Object[]{boxedStartPosition, startMediaId, boxedStartIndex, startTracks, boxedEndPosition, endMediaId, boxedEndIndex, endTracks, boxedDuration, boxedContentPosition});
    }
}
