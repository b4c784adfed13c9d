/* Stand-in for the media library's FLAC seek table: the sample number and byte offset of each seek point. */
package unnamed;

public class FlacSeekTable {
    public final long[] pointSampleNumbers;
    public final long[] pointOffsets;

    public FlacSeekTable(long[] pointSampleNumbers, long[] pointOffsets) {
        this.pointSampleNumbers = pointSampleNumbers;
        this.pointOffsets = pointOffsets;
    }
}
