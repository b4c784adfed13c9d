/* Stand-in for a view's saved state read back from a parcel: it restores the parent state it wraps. */
package unnamed;

import android.os.Parcel;

public final class ViewSavedState extends CustomSavedState {
    public ViewSavedState(Parcel parcel, ClassLoader loader) {
        super(parcel, loader);
    }
}
