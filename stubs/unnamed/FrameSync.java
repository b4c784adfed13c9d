/*
 * Stand-in for the media library's video frame release helper: predicts release times from the
 * frame cadence, follows the display's vsync, and hints the frame rate to the output surface.
 */
package unnamed;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Choreographer;
import android.view.Display;
import android.view.Surface;

public final class FrameSync extends DisplayController {
    public final SyncTracker tracker = new SyncTracker();
    public final DisplayChangeListener displayListener;
    public final Sampler handler;
    public Surface surface;
    public boolean active;
    public float frameRate = -1;
    public float playbackRate = 1;
    public float mediaFrameRate = -1;
    public float surfaceFrameRate;
    public long counter;
    public long anchorCounter = -1;
    public long anchorTime;
    public long lastCounter = -1;
    public long lastTimeNs;

    public FrameSync(Context context) {
        DisplayManager displayManager = context == null ? null : (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        displayListener = displayManager == null ? null : new DisplayChangeListener(this, displayManager);
        handler = displayListener == null ? null : Sampler.INSTANCE;
    }

    public static void updateDisplay(DisplayController controller, Display display) {
        applyDisplay(controller, display);
    }

    /** Takes the frame rate the cadence shows, or else the format's, and hints it if it changed. */
    public void reset() {
        JitterTracker primary = tracker.primary;
        float rate = primary.isStable() && primary.intervalSum > 0 ? 1e9F * primary.stableCount / primary.intervalSum : frameRate;
        // Any change re-hints here; the media library only re-hints past a minimum change in rate.
        if (rate != mediaFrameRate) {
            mediaFrameRate = rate;
            applyRate(false);
        }
    }

    /** Hints the media frame rate at the playback speed to the surface, while playing. */
    public void applyRate(boolean force) {
        if (!active || surface == null) {
            return;
        }
        float rate = mediaFrameRate == -1 ? 0 : mediaFrameRate * playbackRate;
        if (force || rate != surfaceFrameRate) {
            surfaceFrameRate = rate;
            FrameRateHelper.setSurfaceFrameRate(surface, rate);
        }
    }

    /** Takes the hint back from the surface. */
    public void clearRate() {
        if (surface != null && surfaceFrameRate != 0) {
            surfaceFrameRate = 0;
            FrameRateHelper.setSurfaceFrameRate(surface, 0);
        }
    }

    /** Samples vsync times from the choreographer while anything observes it (message 2 adds, 3 removes). */
    public static final class Sampler implements Handler.Callback, Choreographer.FrameCallback {
        public static final Sampler INSTANCE = new Sampler();
        /**
         * On the main looper here; the media library samples vsync from a thread of its own.
         */
        public final Handler handler = new Handler(Looper.getMainLooper(), this);
        public volatile long baseTime = -9223372036854775807L;
        private int observers;

        @Override
        public void doFrame(long frameTimeNanos) {
            baseTime = frameTimeNanos;
            Choreographer.getInstance().postFrameCallbackDelayed(this, 500);
        }

        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 2 && ++observers == 1) {
                Choreographer.getInstance().postFrameCallback(this);
            } else if (message.what == 3 && --observers == 0) {
                Choreographer.getInstance().removeFrameCallback(this);
                baseTime = -9223372036854775807L;
            }
            return true;
        }
    }
}
