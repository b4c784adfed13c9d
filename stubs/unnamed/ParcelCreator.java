/* Stand-in for the app's parcelable creators: kind selects the class it rebuilds from a parcel. */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelCreator implements Parcelable.Creator {
    public final int kind;

    /** Kind 10: HlsTrackMetadataEntry, 11: ShareItem, 16: TaggedUrl, 17: KeyValueParcelable. */
    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel source) {
        switch (kind) {
            case 10:
                return new HlsTrackMetadataEntry(source);
            case 11:
                return new ShareItem(source);
            case 16:
                return new TaggedUrl(source);
            default:
                return new KeyValueParcelable(source);
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (kind) {
            case 10:
                return new HlsTrackMetadataEntry[size];
            case 11:
                return new ShareItem[size];
            case 16:
                return new TaggedUrl[size];
            default:
                return new KeyValueParcelable[size];
        }
    }
}
