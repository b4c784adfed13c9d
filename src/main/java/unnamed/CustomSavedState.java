/*
 * Base for saved view state that wraps the parent's saved state and writes it into a Parcel. The
 * shared EMPTY_STATE instance stands for "no parent state": reading a null parent from a parcel
 * yields EMPTY_STATE, and passing EMPTY_STATE to the constructor stores null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class CustomSavedState implements Parcelable {
    public static final SavedStateBase EMPTY_STATE = new SavedStateBase();
    public static final Parcelable.Creator<CustomSavedState> CREATOR = new SavedStateCreator(0);
    public final Parcelable superState;

    public CustomSavedState(Parcelable parcelable) {
        if (parcelable == null) {
            AppLog.reportNull("superState must not be null");
            // throw null raises a NullPointerException once the message has been reported.
            throw null;
        }
        this.superState = parcelable == EMPTY_STATE ? null : parcelable;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(this.superState, flags);
    }

    public CustomSavedState() {
        this.superState = null;
    }

    public CustomSavedState(Parcel parcel, ClassLoader loader) {
        Parcelable parcelable = parcel.readParcelable(loader);
        this.superState = parcelable == null ? EMPTY_STATE : parcelable;
    }
}
