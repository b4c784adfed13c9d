/* Stand-in for the media library's chunk: one load of a data spec from a data source (counted through a stats source) for a track format. */
package unnamed;

import java.io.IOException;

public abstract class Chunk {
    public final DataSpec specHolder;
    public final StatsDataSource output;
    public final int type;
    public final MediaFormat trackFormat;
    public final int trackSelectionReason;
    public final Object trackSelectionData;
    public final long startTimeUs;
    public final long endTimeUs;

    public Chunk(DataSource source, DataSpec spec, int type, MediaFormat trackFormat, int trackSelectionReason, Object trackSelectionData, long startTimeUs, long endTimeUs) {
        this.output = new StatsDataSource(source);
        // A null spec is accepted here; the library's chunk rejects it.
        this.specHolder = spec;
        this.type = type;
        this.trackFormat = trackFormat;
        this.trackSelectionReason = trackSelectionReason;
        this.trackSelectionData = trackSelectionData;
        this.startTimeUs = startTimeUs;
        this.endTimeUs = endTimeUs;
    }

    public abstract void load() throws IOException;

    public abstract void cancelLoad();
}
