/*
 * Parcelable label, tag and url triple with value equality; tag and url may be null, but equals
 * and hashCode call methods on label, so label must not be.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import j$.util.Objects;

public final class TaggedUrl extends BaseTrack {
    public static final Parcelable.Creator<TaggedUrl> CREATOR = new ParcelableFactory(16);
    public final String tag;
    public final String url;

    /**
     * Reads label, tag and url in the order writeToParcel writes them; the two must change
     * together.
     */
    public TaggedUrl(Parcel parcel) {
        super(parcel.readString());
        this.tag = parcel.readString();
        this.url = parcel.readString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        TaggedUrl hlsTag = (TaggedUrl) obj;
        return this.label.equals(hlsTag.label) &&
                Objects.equals(this.tag, hlsTag.tag) &&
                Objects.equals(this.url, hlsTag.url);
    }

    @Override
    public final int hashCode() {
        // Seeded with 17 * 31 = 527 and multiplied by 31: label "a" (97) with null tag and url
        // gives (97 + 527) * 31 = 19344, then 19344 * 31 = 599664.
        int hashCode = this.label.hashCode();
        int hashCode2 = hashCode + 527;
        int i2 = hashCode2 * 31;
        String str = this.tag;
        int i3 = 0;
        hashCode2 = i2 + (str != null ? str.hashCode() : 0);
        hashCode2 *= 31;
        str = this.url;
        if (str != null) {
            i3 = str.hashCode();
        }
        return hashCode2 + i3;
    }

    @Override
    public final String toString() {
        // Shows the label and url only; the tag is left out.
        return this.label + ": url=" + this.url;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.label);
        parcel.writeString(this.tag);
        parcel.writeString(this.url);
    }

    public TaggedUrl(String label, String tag, String url) {
        super(label);
        this.tag = tag;
        this.url = url;
    }
}
