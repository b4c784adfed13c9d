/*
 * Stand-in for the media library's bundled chunk extractor: an extractor that a chunk load sets up
 * once on its output, then reads through; as an extractor it hands each call on.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

public final class ChunkExtractor implements Extractor {
    /** The seek position a chunk's extractor may not ask for. */
    public static final PositionHolder POSITION_HOLDER = new PositionHolder(0);
    public final Extractor extractor;
    public final OggSetupReader output;
    public OutputSink outputSink;
    public boolean prepared;

    public ChunkExtractor(Extractor extractor, OggSetupReader output) {
        this.extractor = extractor;
        this.output = output;
    }

    /** Sets the extractor up on the first call; a set start time seeks it there. */
    public void init(DecoderCallbackInput trackOutputProvider, long startTimeUs, long endTimeUs) {
        // Unlike the library's chunk extractor, a repeat call with no start time does not seek
        // back to 0.
        if (!prepared) {
            extractor.init(output);
            prepared = true;
        }
        if (startTimeUs != -9223372036854775807L) {
            extractor.seek(0, startTimeUs);
        }
    }

    @Override
    public boolean sniff(ExtractorInput input) {
        return extractor.sniff(input);
    }

    @Override
    public void init(OggSetupReader output) {
        extractor.init(output);
        prepared = true;
    }

    @Override
    public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
        return extractor.read(input, seekPosition);
    }

    @Override
    public void seek(long position, long timeUs) {
        extractor.seek(position, timeUs);
    }

    @Override
    public void release() {
        extractor.release();
    }

    @Override
    public Extractor getUnderlying() {
        return this;
    }

    @Override
    public List sniffFailures() {
        return extractor.sniffFailures();
    }
}
