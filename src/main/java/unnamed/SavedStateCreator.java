/*
 * Rebuilds saved-state objects from a Parcel: kind 0 yields the shared empty CustomSavedState, any
 * other kind a ViewSavedState read from the parcel, and newArray follows the same split.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** Parcelable creator for the saved state classes; {@code kind} selects which one. */
public final class SavedStateCreator implements Parcelable.ClassLoaderCreator {
    public final int kind;

    public SavedStateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel s, ClassLoader loader) {
        switch (kind) {
            case 0: {
                SavedStateBase state;
                // The parcel must hold a null super state; a non-null one is logged as an error
                // and null is returned.
                if (s.readParcelable(loader) == null) {
                    state = CustomSavedState.EMPTY_STATE;
                } else {
                    AppLog.error("superState must be null");
                    state = null;
                }
                return state;
            }
            default:
                return new ViewSavedState(s, loader);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (kind) {
            case 0:
                return new CustomSavedState[size];
            default:
                return new ViewSavedState[size];
        }
    }

    @Override
    public final Object createFromParcel(Parcel s) {
        // Delegates with a null class loader.
        return createFromParcel(s, null);
    }
}
