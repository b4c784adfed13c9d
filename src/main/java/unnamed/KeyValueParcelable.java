/*
 * Parcelable key/value pair whose construction from a Parcel or from two strings is handled by
 * KeyValueBase; CREATOR is a ParcelableCreator selected by its constant.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class KeyValueParcelable extends KeyValueBase {

    public static final Parcelable.Creator<KeyValueParcelable> CREATOR = new ParcelableCreator(17);

    public KeyValueParcelable(Parcel parcel) {
        super(parcel);
    }

    public KeyValueParcelable(String key, String value) {
        super(key, value);
    }
}
