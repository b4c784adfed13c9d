/*
 * Stand-in for two media library parts that share this name in the media files: the extractor
 * holder of a progressive load (picks the extractor that recognises the stream and keeps its
 * input), and the loader's error state (a fatal error, the current task).
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.util.Map;

public final class LoadErrorHolder {
    public final Extractor[] extractors;
    public Object extractor;
    public Object input;
    public Object fatalError;
    public Object currentTask;

    public LoadErrorHolder(Extractor... extractors) {
        this.extractors = extractors;
    }

    /** Opens an input at position and, on the first load, sniffs for the extractor and sets it up on output. */
    public void load(DataSource source, Uri uri, Map headers, long position, long length, OggSetupReader output) throws IOException {
        PeekableInput input = new PeekableInput(source, position, length);
        this.input = input;
        if (extractor != null) {
            return;
        }
        for (Extractor candidate : extractors) {
            boolean found = candidate.sniff(input);
            input.resetPeek();
            if (found) {
                extractor = candidate;
                candidate.init(output);
                return;
            }
        }
        throw ParserException.create("None of the available extractors could read the stream: " + uri, null);
    }

    /** The input's position, or -1 before a load. */
    public long getPosition() {
        return input == null ? -1 : ((PeekableInput) input).getPosition();
    }
}
