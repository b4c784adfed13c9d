/* Stand-in for the platform-binding interface: whatever hands out a binder. */
package unnamed;

import android.os.IBinder;

public interface BinderProvider {
    IBinder asBinder();
}
