/*
 * Shared state and lifecycle for readers that pull a codec's packets out of Ogg pages; subclasses
 * supply header parsing and per-packet granule reading. A full reset discards the extracted output
 * and frame duration and sets state 0. A partial reset keeps both and sets state 1.
 */
package unnamed;

public abstract class OggReader {
    public OggSetupReader setupReader;
    public int state;
    public TrackOutput trackOutput;
    public ExtractorResult extractorOutput = new ExtractorResult();
    public final LacingReader scratch = new LacingReader();
    public long pendingPosition;
    public long totalSamples;
    public long lastGranule;
    public long frameDurationUs;
    public int pageSegmentCount;
    public boolean setupHeadersWritten;
    public boolean formatWritten;
    public PageHeader pageHeader;

    public void setPendingPosition(long pendingPosition) {
        this.pendingPosition = pendingPosition;
    }

    public abstract long readGranule(ParsableByteArray packet);

    public abstract boolean readHeaders(ParsableByteArray packet, long position, ExtractorResult extractorResult) throws ParserException;

    public void reset(boolean headerData) {
        if (headerData) {
            this.extractorOutput = new ExtractorResult();
            this.frameDurationUs = 0L;
            this.state = 0;
        } else {
            this.state = 1;
        }
        // Both kinds of reset forget the last granule, with -1 meaning unknown, and zero the
        // pending position.
        this.lastGranule = -1L;
        this.pendingPosition = 0L;
    }
}
