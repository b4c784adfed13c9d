/*
 * Checks, under Robolectric, a builder of window insets whose stable insets are fetched once and
 * then kept. It also checks a display listener and an HDR check, both of which read the
 * Robolectric display shadows. The second test drives the display manager of the test application
 * and changes the shadow's HDR capabilities between calls, so the check sees each setting in turn.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Insets;
import android.hardware.display.DisplayManager;
import android.view.WindowInsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InsetsTest {
    @Test
    public void builderMakesInsetsWhoseStableInsetsAreCachedAndConsumed() {
        WindowInsetsBuilderImpl builder = new WindowInsetsBuilderImpl();
        // System insets come from EdgeInsets.of and stable insets from the constructor; both must
        // survive build unchanged.
        builder.setSystemWindowInsets(EdgeInsets.of(1, 2, 3, 4));
        builder.setStableInsets(new EdgeInsets(5, 6, 7, 8));
        InsetsResult result = builder.build();
        StableInsetsWindowInsets insets = result.impl;
        assertNull(insets.owner);
        assertEquals(Insets.of(1, 2, 3, 4), insets.platformInsets.getSystemWindowInsets());
        EdgeInsets stable = insets.getStableInsets();
        assertEquals(new EdgeInsets(5, 6, 7, 8), stable);
        // A second getStableInsets call returns the very same object, so the value is worked out
        // once and cached.
        assertSame(stable, insets.getStableInsets());
        assertEquals(Insets.of(5, 6, 7, 8), stable.toInsets());

        // Consuming yields new insets whose platform system insets are NONE, while the original
        // stays unconsumed.
        WindowInsets consumed = insets.consumeSystemWindowInsets().impl.platformInsets;
        assertEquals(Insets.NONE, consumed.getSystemWindowInsets());
        assertFalse(insets.isConsumed());
    }

    @Test
    public void defaultDisplayChangeSetsTheVsyncAndHdrNeedsTypeOne() {
        Context context = RuntimeEnvironment.getApplication();
        DisplayManager displays = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        DisplayController controller = new DisplayController();
        DisplayChangeListener listener = new DisplayChangeListener(controller, displays);
        // A change on display 1 leaves vsyncInterval at its starting value; only display 0 sets
        // it.
        listener.onDisplayChanged(1);
        assertEquals(-9223372036854775807L, controller.vsyncInterval);
        listener.onDisplayChanged(0);
        assertNotEquals(-9223372036854775807L, controller.vsyncInterval);

        assertFalse(ViewStyles.supportsHdr(context));
        // The trailing varargs are the HDR types. The set {2} alone is not enough, while {2, 1}
        // is.
        shadowOf(displays.getDisplay(0)).setDisplayHdrCapabilities(0, 500F, 400F, 0.1F, 2);
        assertFalse(ViewStyles.supportsHdr(context));
        shadowOf(displays.getDisplay(0)).setDisplayHdrCapabilities(0, 500F, 400F, 0.1F, 2, 1);
        assertTrue(ViewStyles.supportsHdr(context));
    }
}
