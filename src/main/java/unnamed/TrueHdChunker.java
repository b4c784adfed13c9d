package unnamed;

/**
 * Merges up to 16 TrueHD samples into one metadata entry. The entry uses the first sample's time
 * and flags and the summed sizes.
 */
public final class TrueHdChunker {
    public boolean headerParsed;
    public long firstTimeUs;
    public int firstFlags;
    public int chunkSize;
    public int lastUnitSize;
    public int sampleCount;
    public final byte[] header = new byte[10];

    public final void flush(TrackOutput trackOutput, ContentKey contentKey) {
        // Pending samples reach the output only here, so a partial chunk must be flushed
        // explicitly.
        if (this.sampleCount > 0) {
            trackOutput.sampleMetadata(this.firstTimeUs, this.firstFlags, this.chunkSize, this.lastUnitSize, contentKey);
            this.sampleCount = 0;
        }
    }

    public final void appendSample(TrackOutput trackOutput, long j, int i, int i2, int i3, ContentKey contentKey) {
        Checks.checkState("TrueHD chunk samples must be contiguous in the sample queue.", this.lastUnitSize <= i2 + i3);
        // Until a header is recognized, samples are not recorded at all.
        if (this.headerParsed) {
            int i4 = this.sampleCount;
            this.sampleCount = i4 + 1;
            if (i4 == 0) {
                this.firstTimeUs = j;
                this.firstFlags = i;
                this.chunkSize = 0;
            }
            this.chunkSize += i2;
            this.lastUnitSize = i3;
            if (this.sampleCount >= 16) {
                flush(trackOutput, contentKey);
            }
        }
    }

    public final void parseHeader(ExtractorInput mediaPeriodId2) {
        if (!this.headerParsed) {
            byte[] bArr = this.header;
            boolean z = false;
            int i = 0;
            // The peek is reset, so the input position is unchanged.
            mediaPeriodId2.peek(bArr, 0, 10);
            mediaPeriodId2.resetPeek();
            if (bArr[4] == -8 && bArr[5] == 114 && bArr[6] == 111) {
                byte b = bArr[7];
                if ((b & 254) == 186) {
                    if ((b & 255) == 187) {
                        z = true;
                    }
                    // This is never zero, so any matching sync sets headerParsed. A field value of
                    // 2 gives 40 << 2 = 160.
                    i = 40 << ((bArr[z ? 9 : 8] >> 4) & 7);
                }
            }
            if (i != 0) {
                this.headerParsed = true;
            }
        }
    }
}
