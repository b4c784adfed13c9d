/*
 * Wraps an AnimatedImageDrawable as a Frame resource: get hands back that same drawable,
 * getResourceClass reports the general Drawable type, getSize estimates its memory and recycle
 * halts playback.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;

public final class AnimatedImageResource implements Frame {
    public final AnimatedImageDrawable drawable;

    public AnimatedImageResource(AnimatedImageDrawable animatedImageDrawable) {
        this.drawable = animatedImageDrawable;
    }

    @Override // unnamed.Frame
    public final Class getResourceClass() {
        return Drawable.class;
    }

    @Override // unnamed.Frame
    public final int getSize() {
        AnimatedImageDrawable animatedImageDrawable = this.drawable;
        // Counts two full frames at the helper's bytes per pixel; if that is 4 for ARGB_8888, a
        // 100 by 50 drawable reports 4 * 50 * 100 * 2 = 40000.
        return ThreadUtils.getBytesPerPixel(Bitmap.Config.ARGB_8888) * animatedImageDrawable.getIntrinsicHeight() * animatedImageDrawable.getIntrinsicWidth() * 2;
    }

    @Override // unnamed.Frame
    public final void recycle() {
        AnimatedImageDrawable animatedImageDrawable = this.drawable;
        animatedImageDrawable.stop();
        animatedImageDrawable.clearAnimationCallbacks();
    }

    @Override // unnamed.Frame
    public final Object get() {
        return this.drawable;
    }
}
