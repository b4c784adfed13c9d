/*
 * Holds an IBinder in a public field and returns that field from asBinder.
 */
package unnamed;

import android.os.IBinder;

public final class BinderHolder implements BinderProvider {
    public IBinder binder;

    @Override
    public IBinder asBinder() {
        return this.binder;
    }
}
