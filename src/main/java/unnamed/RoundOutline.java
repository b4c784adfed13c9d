package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/** Clips a home screen view to a rectangle with corners of radius design units. */
public final class RoundOutline extends ViewOutlineProvider {
    public final HomeScreen home;
    public final int radius;

    public RoundOutline(HomeScreen home, int radius) {
        this.home = home;
        this.radius = radius;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        // The radius goes through home.scaled on each call, so the outline follows the current
        // scale and the view's size.
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), home.scaled(radius));
    }
}
