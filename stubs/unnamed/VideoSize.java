/* Stand-in for the media library's metadata: the entries parsed from a stream's comments. */
package unnamed;

import java.util.List;

public final class VideoSize {
    public final List entries;

    public VideoSize(List entries) {
        this.entries = entries;
    }
}
