/* Stand-in for the media library's media load data: what kind of data a load carries and for which track format. */
package unnamed;

public final class LoadResult {
    public final int dataType;
    public final int trackType;
    public final MediaFormat trackFormat;
    public final int trackSelectionReason;
    public final Object trackSelectionData;

    public LoadResult(int dataType, int trackType, MediaFormat trackFormat, int trackSelectionReason, Object trackSelectionData) {
        this.dataType = dataType;
        this.trackType = trackType;
        this.trackFormat = trackFormat;
        this.trackSelectionReason = trackSelectionReason;
        this.trackSelectionData = trackSelectionData;
    }
}
