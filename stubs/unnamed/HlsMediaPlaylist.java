/* Stand-in for the media library's HLS media playlist: its base address, first media sequence, start time, segments, the parts after the last segment, and whether it has ended. */
package unnamed;

import java.util.List;

public final class HlsMediaPlaylist {
    public final String baseUri;
    public final long mediaSequence;
    public final long startTimeUs;
    public final long startOffsetUs;
    /** -9223372036854775807 when the playlist has no parts. */
    public final long partTargetDurationUs;
    public final boolean hasEndTag;
    public final List segments;
    public final List trailingParts;

    public HlsMediaPlaylist(String baseUri, long mediaSequence, long startTimeUs, long startOffsetUs, long partTargetDurationUs, boolean hasEndTag, List segments, List trailingParts) {
        this.baseUri = baseUri;
        this.mediaSequence = mediaSequence;
        this.startTimeUs = startTimeUs;
        this.startOffsetUs = startOffsetUs;
        this.partTargetDurationUs = partTargetDurationUs;
        this.hasEndTag = hasEndTag;
        this.segments = segments;
        this.trailingParts = trailingParts;
    }
}
