/* Stand-in for the media library's data chunk that loads an HLS encryption key: a chunk whose load reads all of its data into the scratch array. */
package unnamed;

import java.io.IOException;
import java.util.Arrays;

public final class MediaChunkLoad extends Chunk {
    public byte[] scratch;
    /** How many bytes of scratch the load filled. */
    public int limit;
    public volatile boolean canceled;

    public MediaChunkLoad(DataSource dataSource, DataSpec dataSpec, int type, MediaFormat trackFormat, int trackSelectionReason, Object trackSelectionData, long startTimeUs, long endTimeUs) {
        super(dataSource, dataSpec, type, trackFormat, trackSelectionReason, trackSelectionData, startTimeUs, endTimeUs);
    }

    @Override
    public void load() throws IOException {
        // There is no consume step as in the library's data chunk; the bytes stay in scratch.
        try {
            output.open(specHolder);
            int read = 0;
            while (read != -1 && !canceled) {
                if (scratch.length < limit + 16384) {
                    scratch = Arrays.copyOf(scratch, limit + 16384);
                }
                read = output.read(scratch, limit, 16384);
                if (read != -1) {
                    limit += read;
                }
            }
        } finally {
            DataSources.closeQuietly(output);
        }
    }

    @Override
    public void cancelLoad() {
        canceled = true;
    }
}
