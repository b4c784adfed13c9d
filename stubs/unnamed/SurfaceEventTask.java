/* Stand-in for the media library's video event task: tells the listener that the first frame was shown on the surface. */
package unnamed;

import android.view.Surface;

public final class SurfaceEventTask implements Runnable {
    public final EventDispatcher dispatcher;
    public final Surface surface;
    public final long renderTimeMs;
    public final int kind;

    public SurfaceEventTask(EventDispatcher dispatcher, Surface surface, long renderTimeMs, int kind) {
        this.dispatcher = dispatcher;
        this.surface = surface;
        this.renderTimeMs = renderTimeMs;
        this.kind = kind;
    }

    @Override
    public void run() {
        dispatcher.listener.onRenderedFirstFrame(surface, renderTimeMs);
    }
}
