/* Stand-in for the media library's metadata entry: one parcelable item of timed metadata. */
package unnamed;

import android.os.Parcelable;

public interface MetadataEntry extends Parcelable {
    /** The format of metadata that this entry wraps for decoding again, or null. */
    MediaFormat getWrappedFormat();

    byte[] getWrappedBytes();

    /** Adds what this entry says to the player's metadata. */
    void populateMetadata(MetadataOutput output);
}
