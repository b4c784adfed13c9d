/* Stand-in for the media library's media chunk as a sample stream reads it: its format, selection and where its samples start in each queue. */
package unnamed;

public final class MediaChunk {
    public final int trackType;
    public final MediaFormat format;
    public final int selectionType;
    public final int selectionReason;
    public final Object selectionData;
    /** The read index at which this chunk's samples start, per sample queue. */
    public final int[] firstSampleIndices;
    public boolean loadCompleted;

    public MediaChunk(int trackType, MediaFormat format, int selectionType, int selectionReason, Object selectionData, int[] firstSampleIndices) {
        this.trackType = trackType;
        this.format = format;
        this.selectionType = selectionType;
        this.selectionReason = selectionReason;
        this.selectionData = selectionData;
        this.firstSampleIndices = firstSampleIndices;
    }

    /** The index in the queue where the samples before this chunk end. */
    public int getEndPosition(int queueIndex) {
        return firstSampleIndices[queueIndex];
    }
}
