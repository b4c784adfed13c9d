/* Stand-in for the image library's resource recycler: releases an evicted resource on the main thread, after the frame that may still draw it when asked to. */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class ResourceRecycler {
    public final Handler handler = new Handler(Looper.getMainLooper());

    public void recycle(CachedResource resource, boolean forceNextFrame) {
        if (forceNextFrame || Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(resource::recycle);
        } else {
            resource.recycle();
        }
    }
}
