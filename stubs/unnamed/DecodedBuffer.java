/* Stand-in for the media library's decoded subtitle: the results a decoder gave for one buffer. */
package unnamed;

import java.util.List;

public final class DecodedBuffer {
    public final List results;

    public DecodedBuffer(List results) {
        this.results = results;
    }
}
