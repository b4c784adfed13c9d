/*
 * A fixed metadata entry holding a group ID, a name and a list of renditions that can be written
 * to an Android Parcel and rebuilt from one. Both constructors build a new list and wrap it as
 * unmodifiable. The parcel layout is the two strings, then a count, then each rendition as a
 * Parcelable, and the Parcel constructor reads them back in that order. It adds nothing to
 * metadata output and wraps no format or bytes.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import j$.util.DesugarCollections;

import java.util.ArrayList;
import java.util.List;

public final class HlsTrackMetadataEntry implements MetadataEntry {
    public static final Parcelable.Creator<HlsTrackMetadataEntry> CREATOR = new ParcelCreator(10);
    public final String groupId;
    public final String name;
    public final List renditions;

    public HlsTrackMetadataEntry(Parcel parcel) {
        this.groupId = parcel.readString();
        this.name = parcel.readString();
        int readInt = parcel.readInt();
        // The count written by writeToParcel sizes the list, and a count of 0 gives an empty list.
        ArrayList arrayList = new ArrayList(readInt);
        for (int i = 0; i < readInt; i++) {
            // Each item is read with ShareItem's class loader and cast, so every rendition must be
            // a ShareItem.
            arrayList.add((ShareItem) parcel.readParcelable(ShareItem.class.getClassLoader()));
        }
        this.renditions = DesugarCollections.unmodifiableList(arrayList);
    }

    @Override // unnamed.MetadataEntry
    public final void populateMetadata(MetadataOutput metadataOutput) {
    }

    public final int describeContents() {
        return 0;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing exact classes rather than using instanceof keeps equality symmetric.
        if (obj == null || HlsTrackMetadataEntry.class != obj.getClass()) {
            return false;
        }
        HlsTrackMetadataEntry hlsTrackMetadataEntry = (HlsTrackMetadataEntry) obj;
        // TextUtils.equals treats two nulls as equal, matching the null handling in hashCode.
        return TextUtils.equals(this.groupId, hlsTrackMetadataEntry.groupId) && TextUtils.equals(this.name, hlsTrackMetadataEntry.name) && this.renditions.equals(hlsTrackMetadataEntry.renditions);
    }

    @Override // unnamed.MetadataEntry
    public final MediaFormat getWrappedFormat() {
        return null;
    }

    @Override // unnamed.MetadataEntry
    public final byte[] getWrappedBytes() {
        return null;
    }

    public final int hashCode() {
        String groupId = this.groupId;
        int hashCode = groupId != null ? groupId.hashCode() : 0;
        String name = this.name;
        // Null strings count as 0. For group hash g, name hash n and list hash r, the result is r
        // + (g*31 + n)*31.
        return this.renditions.hashCode() + (((hashCode * 31) + (name != null ? name.hashCode() : 0)) * 31);
    }

    public final String toString() {
        String groupId = this.groupId;
        // Without a group ID only the class name is printed. Otherwise " [", the group ID and ", "
        // are appended, and StringUtils.appendToString adds the name and the closing bracket.
        return "HlsTrackMetadataEntry".concat(groupId != null ? StringUtils.appendToString(new StringBuilder(" [").append(groupId).append(", "), this.name, "]") : "");
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.groupId);
        parcel.writeString(this.name);
        List list = this.renditions;
        int size = list.size();
        // The count goes first so the Parcel constructor knows how many items to read.
        parcel.writeInt(size);
        for (int i = 0; i < size; i++) {
            parcel.writeParcelable((Parcelable) list.get(i), 0);
        }
    }

    public HlsTrackMetadataEntry(String groupId, String name, List list) {
        this.groupId = groupId;
        this.name = name;
        this.renditions = DesugarCollections.unmodifiableList(new ArrayList(list));
    }
}
