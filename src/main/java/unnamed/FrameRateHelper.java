package unnamed;

import android.util.Log;
import android.view.Surface;

/**
 * Passes a frame-rate hint to a surface.
 */
public abstract class FrameRateHelper {

  /**
   * Calls {@link Surface#setFrameRate(float, int)}; a zero frame rate uses the default
   * compatibility, any other rate uses fixed-source compatibility.
   */
  public static void setSurfaceFrameRate(Surface surface, float frameRate) {
      int compatibility =
          frameRate == 0.0F
            ? Surface.FRAME_RATE_COMPATIBILITY_DEFAULT
            : Surface.FRAME_RATE_COMPATIBILITY_FIXED_SOURCE;
    try {
      surface.setFrameRate(
          frameRate, compatibility);
    } catch (IllegalStateException e) {
      // An IllegalStateException is logged as a warning and is not rethrown to the caller.
      Log.w("VideoFrameReleaseHelper", "Failed to call Surface.setFrameRate", e);
    }
  }
}
