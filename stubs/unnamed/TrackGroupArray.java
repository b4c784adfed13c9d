/* Stand-in for the media library's track group: an id and the formats of the tracks that carry the same content. */
package unnamed;

import java.util.Arrays;

public final class TrackGroupArray {
    public final String id;
    public final MediaFormat[] formats;
    public final int length;

    public TrackGroupArray(String id, MediaFormat... formats) {
        Checks.checkArgument(formats.length > 0);
        this.id = id;
        this.formats = formats;
        this.length = formats.length;
    }

    /** The index of the format in this group, or -1. */
    public int indexOf(MediaFormat format) {
        for (int i = 0; i < formats.length; i++) {
            if (format == formats[i]) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        TrackGroupArray other = (TrackGroupArray) obj;
        return id.equals(other.id) && Arrays.equals(formats, other.formats);
    }

    @Override
    public int hashCode() {
        return 31 * id.hashCode() + Arrays.hashCode(formats);
    }
}
