/*
 * Checks that saved view states and several parcelable value types come back unchanged after a
 * write to an Android Parcel and a read back. roundTrip does the full write, rewind and read for
 * any parcelable. parcelHolding builds a parcel holding only a parent state, which is how a view's
 * saved state begins. One test keeps the shared empty marker apart from a real parent Bundle; the
 * other compares fields, equality and hash codes.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SavedStateTest {
    /** Writes the value, then reads it back through the creator. */
    static Object roundTrip(Parcelable value, Parcelable.Creator creator) {
        Parcel parcel = Parcel.obtain();
        // Writing leaves the position at the end of the data, so the rewind below is needed or
        // createFromParcel would read nothing.
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Object read = creator.createFromParcel(parcel);
        parcel.recycle();
        return read;
    }

    /**
     * Returns a rewound parcel that is not recycled, holding only the parent state; a null
     * argument writes a null parcelable.
     */
    static Parcel parcelHolding(Parcelable superState) {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(superState, 0);
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void savedStateKeepsTheEmptyMarkerApartFromARealParentState() {
        // The marker comes back as the very same instance, not as an equal copy.
        assertSame(CustomSavedState.EMPTY_STATE, roundTrip(CustomSavedState.EMPTY_STATE, CustomSavedState.CREATOR));
        Bundle parent = new Bundle();
        parent.putInt("scroll", 42);
        // The empty state's creator takes only a state with no parent.
        assertNull(CustomSavedState.CREATOR.createFromParcel(parcelHolding(parent)));

        SavedStateCreator viewStates = new SavedStateCreator(1);
        // With a class loader given, the creator can read the Bundle parent, so its "scroll" value
        // of 42 survives.
        CustomSavedState restored = (CustomSavedState) viewStates.createFromParcel(parcelHolding(parent), Bundle.class.getClassLoader());
        assertEquals(42, ((Bundle) restored.superState).getInt("scroll"));
        CustomSavedState again = (CustomSavedState) roundTrip(restored, viewStates);
        assertEquals(42, ((Bundle) again.superState).getInt("scroll"));
        // A parcel with a null parent restores a state whose parent is the empty marker itself.
        assertSame(CustomSavedState.EMPTY_STATE, ((CustomSavedState) viewStates.createFromParcel(parcelHolding(null))).superState);
    }

    @Test
    public void parcelablesComeBackFieldForField() {
        ShareItem item = new ShareItem(2, 5, "Title", null, "Subject", "http://h/x");
        ShareItem read = (ShareItem) roundTrip(item, ShareItem.CREATOR);
        assertEquals(item, read);
        assertEquals(item.hashCode(), read.hashCode());
        // A null text stays null through the parcel, and the next check shows that null and an
        // empty string make two items unequal.
        assertNull(read.text);
        assertNotEquals(item, new ShareItem(2, 5, "Title", "", "Subject", "http://h/x"));

        TaggedUrl url = new TaggedUrl("WXXX", null, "http://h/page");
        TaggedUrl readUrl = (TaggedUrl) roundTrip(url, TaggedUrl.CREATOR);
        assertEquals(url, readUrl);
        assertEquals(url.hashCode(), readUrl.hashCode());
        // The null middle field leaves no trace in the text form, which shows only the tag and the
        // url.
        assertEquals("WXXX: url=http://h/page", readUrl.toString());

        KeyValueParcelable comment = (KeyValueParcelable) roundTrip(new KeyValueParcelable("ARTIST", "Someone"), KeyValueParcelable.CREATOR);
        assertArrayEquals(new String[] {"ARTIST", "Someone"}, new String[] {comment.key, comment.value});
    }
}
