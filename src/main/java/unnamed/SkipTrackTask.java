/*
 * Discards byteCount bytes of one stream's data from the source, then finishes that stream through
 * the session writer with code 9 and removes it from the session's active streams. runOnce returns
 * -1 in every case. An IOException ends the task silently and leaves the stream registered.
 */
package unnamed;

import java.io.IOException;

public final class SkipTrackTask extends BaseTask {

	public final SessionOwner sessionOwner;
	public final int byteCount;
	public final RealBufferedSource source;
	public final int streamId;

    public SkipTrackTask(String taskName, SessionOwner owner, int streamId, RealBufferedSource source, int byteCount, boolean mustReadData) {
        super(taskName, true);
        this.sessionOwner = owner;
		this.streamId = streamId;
        this.source = source;
        this.byteCount = byteCount;
    }

    @Override
    public final long runOnce() {
        try {
			final PushObserver cache = this.sessionOwner.pushObserver;
            final RealBufferedSource source = this.source;
			final int byteCount = this.byteCount;
			cache.getClass();
			source.skip(byteCount);
			this.sessionOwner.writer.finishStream(streamId, 9);
            // The active-stream collection belongs to the session, so it is changed only while
            // holding the session's lock.
            synchronized (this.sessionOwner) {
                this.sessionOwner.activeStreams.remove(streamId);
            }
        } catch (IOException ignored) {}
        return -1;
    }
}
