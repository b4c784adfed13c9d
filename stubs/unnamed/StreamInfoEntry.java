/* Stand-in for the media library's ICY info: a stream title and URL with the raw metadata they came from. */
package unnamed;

import android.os.Parcel;

public final class StreamInfoEntry implements MetadataEntry {
    public final byte[] rawMetadata;
    public final String title;
    public final String url;

    public StreamInfoEntry(byte[] rawMetadata, String title, String url) {
        this.rawMetadata = rawMetadata;
        this.title = title;
        this.url = url;
    }

    @Override
    public MediaFormat getWrappedFormat() {
        return null;
    }

    @Override
    public byte[] getWrappedBytes() {
        return null;
    }

    /** The stream title becomes the title. */
    @Override
    public void populateMetadata(MetadataOutput output) {
        if (title != null) {
            output.setTitle(title);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(rawMetadata);
        dest.writeString(title);
        dest.writeString(url);
    }
}
