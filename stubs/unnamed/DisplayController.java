/* Stand-in for the media library's frame release helper's display side: the display's vsync period and the offset frames release before a vsync. */
package unnamed;

import android.util.Log;
import android.view.Display;

public class DisplayController {
    public long vsyncInterval = -9223372036854775807L;
    public long offset = -9223372036854775807L;

    /** Takes the refresh rate of the display; frames release 80% of a vsync period ahead. */
    public static void applyDisplay(DisplayController controller, Display display) {
        if (display == null) {
            Log.w("VideoFrameReleaseHelper", "Unable to query display refresh rate");
            controller.vsyncInterval = -9223372036854775807L;
            controller.offset = -9223372036854775807L;
            return;
        }
        controller.vsyncInterval = (long) (1_000_000_000L / display.getRefreshRate());
        controller.offset = controller.vsyncInterval * 80 / 100;
    }
}
