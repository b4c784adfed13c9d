/* Stand-in for the media library's FLAC-in-Ogg seeker: the stream info and seek table, and where the first frame starts. */
package unnamed;

public final class FlacSeeker {
    public FlacStreamInfo streamInfo;
    public FlacSeekTable seekTable;
    public long firstFrameOffset;
    public long pendingSeekGranule;
}
