/*
 * Parcelable value holding two counts and four strings for sharing. The Parcel constructor reads
 * the fields in the order writeToParcel writes them, and CREATOR, a ParcelCreator with code 11, is
 * the creator the framework uses to rebuild instances. equals and hashCode cover all six fields
 * and handle null strings the same way.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public final class ShareItem implements Parcelable {
    public static final Parcelable.Creator<ShareItem> CREATOR = new ParcelCreator(11);
    public final int count;
    public final int total;
    public final String title;
    public final String text;
    public final String subject;
    public final String link;

    public ShareItem(int count, int total, String title, String text, String subject, String link) {
        this.count = count;
        this.total = total;
        this.title = title;
        this.text = text;
        this.subject = subject;
        this.link = link;
    }

    /**
     * The read order must match writeToParcel exactly, since swapping two reads would silently put
     * values into the wrong fields.
     */
    public ShareItem(Parcel parcel) {
        this.count = parcel.readInt();
        this.total = parcel.readInt();
        this.title = parcel.readString();
        this.text = parcel.readString();
        this.subject = parcel.readString();
        this.link = parcel.readString();
    }

    @Override
    public final int describeContents() {
        // No file descriptors are written, so no special content flags are set.
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ShareItem.class != obj.getClass()) {
            return false;
        }
        ShareItem shareItem = (ShareItem) obj;
        // TextUtils.equals treats two nulls as equal and a null against a string as unequal.
        return this.count == shareItem.count && this.total == shareItem.total && TextUtils.equals(this.title, shareItem.title) && TextUtils.equals(this.text, shareItem.text) && TextUtils.equals(this.subject, shareItem.subject) && TextUtils.equals(this.link, shareItem.link);
    }

    @Override
    public final int hashCode() {
        // Folds count, total and each string in declaration order with the 31 multiplier, using 0
        // for a null string so that objects equal under equals hash alike.
        int i = ((this.count * 31) + this.total) * 31;
        String str = this.title;
        int i2 = 0;
        int hashCode = (i + (str != null ? str.hashCode() : 0)) * 31;
        String str2 = this.text;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.subject;
        int hashCode3 = (hashCode2 + (str3 != null ? str3.hashCode() : 0)) * 31;
        String str4 = this.link;
        if (str4 != null) {
            i2 = str4.hashCode();
        }
        return hashCode3 + i2;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // writeString records a null and readString returns it, so null strings survive the round
        // trip.
        parcel.writeInt(this.count);
        parcel.writeInt(this.total);
        parcel.writeString(this.title);
        parcel.writeString(this.text);
        parcel.writeString(this.subject);
        parcel.writeString(this.link);
    }
}
