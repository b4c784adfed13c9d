/* Stand-in for the image library's custom target: a target of a fixed size that is given the loaded resource, or the placeholder when its load is cleared. */
package unnamed;

import android.graphics.drawable.Drawable;

public abstract class SizedTarget {
    public final int width;
    public final int height;

    public SizedTarget(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public abstract void onResourceReady(Object resource);

    public abstract void onLoadCleared(Drawable placeholder);
}
