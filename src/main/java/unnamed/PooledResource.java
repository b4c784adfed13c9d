/*
 * Pooled wrapper around a Frame that defers recycling while the wrapper is locked. recycle marks
 * the wrapper as recycled. If it is not locked, recycle also recycles the wrapped frame, drops it
 * and returns the wrapper to POOL, which is built with a size of 20. If recycle arrives while the
 * wrapper is locked, the work waits for unlock. Both methods are synchronized and first run the
 * verifier.
 */
package unnamed;

public final class PooledResource implements Frame, Poolable {

    public static final LoadErrorHolder POOL = MetadataDecoderBase.createPool(20, new CacheFactory(0));
    public final StateVerifier verifier = new StateVerifier();

    public boolean isLocked;

    public boolean isRecycled;

    public Frame wrapped;

    public synchronized void unlock() {
        verifier.verify();

        if (!isLocked) {
            // Unlocking twice is rejected rather than ignored.
            throw new IllegalStateException("Already unlocked");
        }

        isLocked = false;

        // Completes a recycle that arrived while locked.
        if (isRecycled) {
            recycle();
        }
    }

    @Override
    public StateVerifier getVerifier() {
        return verifier;
    }

    @Override
    public int getSize() {
        return wrapped.getSize();
    }

    @Override
    public Class getResourceClass() {
        return wrapped.getResourceClass();
    }

    @Override
    public synchronized void recycle() {
        verifier.verify();
        isRecycled = true;
        if (!isLocked) {
            wrapped.recycle();
            // Clearing the reference means getSize, getResourceClass and get fail until a new
            // frame is assigned.
            wrapped = null;
            POOL.release(this);
        }
    }

    @Override
    public Object get() {
        return wrapped.get();
    }
}
