package unnamed;

import android.graphics.drawable.GradientDrawable;

/** The home screen's side menu panel: a dark, nearly opaque band fading to the right. */
public final class SidebarDrawable extends GradientDrawable {
    public SidebarDrawable() {
        // Both ends have the same colour; only the alpha falls, from 0xF0 to 0xD0.
        super(Orientation.LEFT_RIGHT, new int[] {0xF0100D0A, 0xD0100D0A});
    }
}
