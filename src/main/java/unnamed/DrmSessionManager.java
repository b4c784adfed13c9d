/*
 * Contract for acquiring, creating and releasing DRM sessions for media formats and reporting each
 * format's crypto type, with a shared LruPool of 10.
 */
package unnamed;

import android.os.Looper;

public interface DrmSessionManager {
    public static final LruPool SESSION_CACHE = new LruPool(10);

    void acquirePreviousSession(Looper looper, DrmEventListener drmEventListener);

    DrmSession acquireSession(SourceEventDispatcher drmInitData, MediaFormat mediaFormat);

    CallbackAdapter createSession(SourceEventDispatcher drmInitData, MediaFormat mediaFormat);

    int getCryptoType(MediaFormat mediaFormat);

    void releasePreviousSession();

    void release();
}
