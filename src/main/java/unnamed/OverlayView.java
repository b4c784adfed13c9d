package unnamed;

import android.content.Context;

/** The dimming layer over the home screen's background picture (BackgroundView's overlay type) that keeps the texts readable. */
public final class OverlayView extends BackgroundView {
    /**
     * Static and read at construction, so a change affects only views made afterwards.
     */
    public static int style = 4;

    public OverlayView(Context context) {
        super(context, style);
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
    }
}
