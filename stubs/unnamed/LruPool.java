/*
 * Stand-in for small library objects that share this name in the code, chosen by kind: the image
 * library's disk cache that keeps nothing (kind 8, where no cache folder can be had), the media
 * library's DRM session manager for a player without DRM support (kind 10: content without DRM
 * plays, protected content gets a failed session), and the source a pool loader is built from.
 */
package unnamed;

import android.os.Looper;

import java.io.File;

public final class LruPool implements DiskCache, DrmSessionManager {
    public final int kind;

    public LruPool(int kind) {
        this.kind = kind;
    }

    @Override
    public void clear() {
    }

    @Override
    public File get(CacheKey cacheKey) {
        return null;
    }

    @Override
    public void put(CacheKey cacheKey, LoadErrorHolder writer) {
    }

    @Override
    public void acquirePreviousSession(Looper looper, DrmEventListener drmEventListener) {
    }

    /** No session for content without DRM; a failed one for protected content. */
    @Override
    public DrmSession acquireSession(SourceEventDispatcher eventDispatcher, MediaFormat mediaFormat) {
        return mediaFormat.drmType == 0 ? null : new DrmSession(new UnsupportedOperationException("DRM is not supported"));
    }

    @Override
    public CallbackAdapter createSession(SourceEventDispatcher eventDispatcher, MediaFormat mediaFormat) {
        return Defaults.EMPTY_FILTER;
    }

    /** 1 (unsupported) for protected content, 0 (none) otherwise. */
    @Override
    public int getCryptoType(MediaFormat mediaFormat) {
        return mediaFormat.drmType != 0 ? 1 : 0;
    }

    @Override
    public void releasePreviousSession() {
    }

    @Override
    public void release() {
    }
}
