/* Stand-in for the media library's Vorbis comment entry: a key and a value that travel in a parcel. */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class KeyValueBase implements Parcelable {
    public final String key;
    public final String value;

    public KeyValueBase(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public KeyValueBase(Parcel parcel) {
        this(parcel.readString(), parcel.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(value);
    }

    @Override
    public String toString() {
        return key + "=" + value;
    }
}
