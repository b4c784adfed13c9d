/* Stand-in for the media library's extractor: recognises a container by sniffing and reads it into track outputs. */
package unnamed;

import java.io.IOException;
import java.util.List;

public interface Extractor {
    boolean sniff(ExtractorInput input);

    void init(OggSetupReader output);

    /** Reads some input: 0 to go on, 1 when seekPosition holds where to go on from, -1 at the end. */
    int read(ExtractorInput input, PositionHolder seekPosition) throws IOException;

    void seek(long position, long timeUs);

    void release();

    Extractor getUnderlying();

    List sniffFailures();
}
