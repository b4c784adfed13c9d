/*
 * A chunk that streams one data source through an extractor and can resume after a failure. load
 * opens the source from the byte offset already consumed and reads until the extractor stops
 * asking for more or cancelLoad sets the flag. It then records the new offset and closes the
 * source. loadPosition is the state shared across retries.
 */
package unnamed;

import java.io.IOException;

public final class DataLoadTask extends Chunk {
    public DecoderCallbackInput dataSpec;
    public long loadPosition;
    public volatile boolean cancelled;
    public final ChunkExtractor sink;

    public DataLoadTask(DataSource source, DataSpec holder, MediaFormat format, int reason, Object data, ChunkExtractor sink) {
        super(source, holder, 2, format, reason, data, -9223372036854775807L, -9223372036854775807L);
        this.sink = sink;
    }

    @Override
    public final void load() throws IOException {
        // Only the first attempt initializes the sink. A retry after partial progress keeps the
        // extractor as it is and continues from loadPosition.
        if (this.loadPosition == 0) {
            sink.init(dataSpec, -9223372036854775807L, -9223372036854775807L);
        }
        try {
            DataSpec spec = this.specHolder.subrange(this.loadPosition);
            DataSource output = this.output;
            DataReader reader = new DataReader(output, spec.position, output.open(spec));
            try {
                while (!this.cancelled) {
                    int result = sink.extractor.read(reader, ChunkExtractor.POSITION_HOLDER);
                    int keepGoing = 0;
                    // A result of 1 fails the state check. A result of 0 keeps reading, and any
                    // other value ends the loop.
                    Checks.checkState(result != 1);
                    if (result == 0) {
                        keepGoing = 1;
                    }
                    if (keepGoing == 0) {
                        break;
                    }
                }
            } finally {
                // remember how far we got so a retry resumes from there
                this.loadPosition = reader.position - this.specHolder.position;
                OutputSink out = sink.outputSink;
            }
        } finally {
            // Runs even when opening or reading throws, so the source is closed on every path out
            // of load.
            DataSources.closeQuietly(this.output);
        }
    }

    @Override
    public final void cancelLoad() {
        // Volatile, so a call from another thread is seen by the read loop at its next check.
        this.cancelled = true;
    }
}
