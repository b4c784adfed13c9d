/*
 * Draws a filled circle with an outline and the label rendered as a tinted icon at its centre, all
 * sized from the current bounds. Focus switches to a thicker accent outline and adds an inner
 * ring. Because the drawable is stateful and invalidates on every state change, focus changes
 * redraw it.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class CircleLabelDrawable extends Drawable {

    public final ViewOwner resources;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final String label;

    public CircleLabelDrawable(ViewOwner resources, String label) {
        this.resources = resources;
        this.label = label;
    }

    @Override // android.graphics.drawable.Drawable
    public final void draw(Canvas canvas) {
        boolean active = false;
        ViewFactory factory = resources.factory;
        Rect bounds = getBounds();
        int[] states = getState();
        // active becomes true if any entry in the state set is state_focused.
        for (int state : states) {
            if (state == android.R.attr.state_focused) {
                active = true;
            }
        }
        // Half the shorter side, minus 3 px so the stroke stays inside the bounds; 100x80 bounds
        // give 40 - 3 = 37.
        float radius = (Math.min(bounds.width(), bounds.height()) / 2.0f) - 3.0f;
        float cx = bounds.exactCenterX();
        float cy = bounds.exactCenterY();
        Paint paint = this.paint;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(-568912622);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        // Stroke width is converted from dp by the factory: 3 dp when focused, 1 dp otherwise.
        paint.setStrokeWidth(factory.dp(active ? 3.0f : 1.0f));
        paint.setColor(active ? Colors.ACCENT : -8951982);
        canvas.drawCircle(cx, cy, radius, paint);
        if (active) {
            paint.setStrokeWidth(factory.dp(7.0f));
            paint.setColor(820348681);
            // The inner ring is drawn 6 dp inside the outline, with a 7 dp stroke.
            canvas.drawCircle(cx, cy, radius - factory.dp(6.0f), paint);
        }
        // The icon is 0.88 of the radius: radius 37 gives 32.56, rounded to 33, placed within 16.5
        // of the centre on each side.
        int size = Math.round(0.88f * radius);
        // A new icon drawable is created on every draw call.
        TintedIconDrawable drawable = new TintedIconDrawable(this.label, size, -328449, 1);
        float half = size / 2.0f;
        drawable.setBounds(Math.round(cx - half), Math.round(cy - half), Math.round(cx + half), Math.round(cy + half));
        drawable.draw(canvas);
    }

    @Override // android.graphics.drawable.Drawable
    public final int getOpacity() {
        // Reports TRANSLUCENT to the framework regardless of the colours used.
        return PixelFormat.TRANSLUCENT;
    }

    @Override // android.graphics.drawable.Drawable
    public final boolean isStateful() {
        return true;
    }

    @Override // android.graphics.drawable.Drawable
    public final boolean onStateChange(int[] state) {
        invalidateSelf();
        return true;
    }

    @Override // android.graphics.drawable.Drawable
    public final void setAlpha(int alpha) {
    }

    @Override // android.graphics.drawable.Drawable
    public final void setColorFilter(ColorFilter filter) {
    }
}
