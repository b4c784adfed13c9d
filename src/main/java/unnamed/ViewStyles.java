/*
 * Static helpers for display and view setup. supportsHdr checks whether the default display
 * supports Dolby Vision HDR. The two style methods give a view or view group a generated id,
 * key-only focus, a RippleBackground and a FocusChangeListener. They differ in the background
 * flags and the listener argument.
 */
package unnamed;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewStyles {
    /**
     * Returns false if the display service or default display is missing, or if the display is not
     * HDR. An HDR display that lists HDR10 but not Dolby Vision also returns false.
     */
    public static boolean supportsHdr(final Context context) {
        final DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        final Display display = (displayManager != null) ? displayManager.getDisplay(Display.DEFAULT_DISPLAY) : null;
        if (display != null && display.isHdr()) {
            final int[] supportedHdrTypes;
            for (int length = (supportedHdrTypes = display.getHdrCapabilities().getSupportedHdrTypes()).length, i = 0; i < length; ++i) {
                if (supportedHdrTypes[i] == Display.HdrCapabilities.HDR_TYPE_DOLBY_VISION) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Views can take focus from keys but not from touch. The state list animator and the platform
     * focus highlight are removed, so focus is shown only through the ripple background and the
     * focus listener.
     */
    public static void applyViewStyle(final float radius, final View view, final boolean isHeader) {
        view.setId(View.generateViewId());
        view.setFocusable(true);
        view.setFocusableInTouchMode(false);
        view.setClickable(true);
        view.setBackground(new RippleBackground(radius, -20992, isHeader, false, false));
        view.setStateListAnimator(null);
        // setDefaultFocusHighlightEnabled exists only from API 26, so older devices skip the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            view.setDefaultFocusHighlightEnabled(false);
        }
        view.setOnFocusChangeListener(new FocusChangeListener(0));
    }

    public static void applyGroupStyle(final ViewGroup viewGroup, final float radius) {
        viewGroup.setId(View.generateViewId());
        viewGroup.setFocusable(true);
        viewGroup.setFocusableInTouchMode(false);
        viewGroup.setClickable(true);
        // Unlike applyViewStyle, the header flag is always true here and the last background flag
        // is set. The focus listener is also built with 1 instead of 0.
        viewGroup.setBackground(new RippleBackground(radius, -20992, true, false, true));
        viewGroup.setStateListAnimator(null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            viewGroup.setDefaultFocusHighlightEnabled(false);
        }
        viewGroup.setOnFocusChangeListener(new FocusChangeListener(1));
    }
}
