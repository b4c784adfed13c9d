/* Stand-in for the media library's HLS media chunk, as the chunk source continues from it: the segment (and part) it loaded, from which playlist format and address, and where it ends. */
package unnamed;

public final class HlsMediaChunk {
    public final MediaFormat playlistIndex;
    public final DataSpec playlistUrl;
    public final long mediaSequence;
    /** -1 when the chunk is a whole segment. */
    public final int partIndex;
    public final long endTimeUs;
    public boolean lastPartLoaded;

    public HlsMediaChunk(MediaFormat playlistIndex, DataSpec playlistUrl, long mediaSequence, int partIndex, long endTimeUs) {
        this.playlistIndex = playlistIndex;
        this.playlistUrl = playlistUrl;
        this.mediaSequence = mediaSequence;
        this.partIndex = partIndex;
        this.endTimeUs = endTimeUs;
    }

    /** The media sequence of the segment after this one. */
    public long getNextChunkIndex() {
        return mediaSequence + 1;
    }
}
