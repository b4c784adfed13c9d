/*
 * Merges consecutive samples into chunks of up to 16 and passes one metadata entry per chunk to a
 * TrackOutput, but only after parseHeader has recognised the header. appendSample keeps the first
 * sample's time and flags, the summed size and the latest offset. flush emits whatever has built
 * up and starts a new chunk.
 */
package unnamed;

public final class TrueHdChunker {
    public boolean headerParsed;
    public long firstTimeUs;
    public int firstFlags;
    public int chunkSize;
    public int chunkOffset;
    public int sampleCount;
    public final byte[] header = new byte[10];

    public final void flush(TrackOutput trackOutput, ContentKey contentKey) {
        // Does nothing for an empty chunk, so calling it twice emits nothing extra.
        if (this.sampleCount > 0) {
            trackOutput.sampleMetadata(this.firstTimeUs, this.firstFlags, this.chunkSize, this.chunkOffset, contentKey);
            this.sampleCount = 0;
        }
    }

    public final void appendSample(TrackOutput trackOutput, long timeUs, int flags, int size, int offset, ContentKey contentKey) {
        // The previous sample's offset must not exceed this sample's end. For example, a chunk
        // last at offset 300 rejects a sample at offset 100 of size 150, because 250 < 300.
        Checks.checkState("TrueHD chunk samples must be contiguous in the sample queue.", this.chunkOffset <= size + offset);
        // Until the header is recognised, samples are not counted into any chunk.
        if (this.headerParsed) {
            int previousCount = this.sampleCount;
            this.sampleCount = previousCount + 1;
            if (previousCount == 0) {
                this.firstTimeUs = timeUs;
                this.firstFlags = flags;
                this.chunkSize = 0;
            }
            this.chunkSize += size;
            this.chunkOffset = offset;
            // Sixteen samples fill a chunk, which is flushed at once.
            if (this.sampleCount >= 16) {
                flush(trackOutput, contentKey);
            }
        }
    }

    public final void parseHeader(ExtractorInput input) {
        if (!this.headerParsed) {
            byte[] bArr = this.header;
            boolean isMlp = false;
            int samplesPerSyncframe = 0;
            // Peeking and then calling resetPeek reads ten bytes without moving the input
            // position.
            input.peek(bArr, 0, 10);
            input.resetPeek();
            if (bArr[4] == -8 && bArr[5] == 114 && bArr[6] == 111) {
                byte b = bArr[7];
                if ((b & 254) == 186) {
                    if ((b & 255) == 187) {
                        isMlp = true;
                    }
                    // For example, if bits 4 to 6 of the chosen byte equal 3, the count is 40 << 3
                    // = 320.
                    samplesPerSyncframe = 40 << ((bArr[isMlp ? 9 : 8] >> 4) & 7);
                }
            }
            // Any match gives at least 40, so headerParsed is set exactly when the bytes match,
            // and later calls return at once.
            if (samplesPerSyncframe != 0) {
                this.headerParsed = true;
            }
        }
    }
}
