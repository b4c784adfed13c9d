/*
 * Draws a rounded card as a vertical gradient fill followed by an outline. Whenever the view state
 * includes focused or selected, it switches both gradient and stroke colours, widens the stroke
 * and adds a shadow glow. onStateChange keeps the two flags current and invalidates, and
 * getOutline gives the view the same rounded shape for clipping and elevation.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public final class GlowCardBackground extends Drawable {
    public final float cornerRadius;
    public boolean focused;
    public final Paint paint;
    public boolean selected;

    @Override
    public final void setAlpha(int alpha) {
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }

    public GlowCardBackground(float cornerRadius) {
        // Flags 3 combine anti-aliasing (1) and bitmap filtering (2).
        Paint paint = new Paint(3);
        this.paint = paint;
        this.cornerRadius = cornerRadius;
    }

    @Override // android.graphics.drawable.Drawable
    public final void draw(Canvas canvas) {
        Rect bounds = getBounds();
        RectF rectF = new RectF(bounds);
        // The 1.5 inset keeps the widest stroke inside the bounds: a 2.5 stroke is centred on the
        // path, so it reaches 1.25 outward.
        rectF.inset(1.5f, 1.5f);
        boolean active = this.focused || this.selected;
        Paint paint = this.paint;
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(new LinearGradient(0.0f, rectF.top, 0.0f, rectF.bottom, active ? new int[]{-1734903, -9546187} : new int[]{-585426667, -586610424}, null, Shader.TileMode.CLAMP));
        float f = this.cornerRadius;
        canvas.drawRoundRect(rectF, f, f, paint);
        // The shader is cleared so the stroke uses the plain colour set next rather than the
        // gradient.
        paint.setShader(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(active ? -1734903 : -11252412);
        paint.setStrokeWidth(active ? 2.5f : 1.0f);
        if (active) {
            paint.setShadowLayer(10.0f, 0.0f, 0.0f, -1713010935);
            canvas.drawRoundRect(rectF, f, f, paint);
            // Clearing the shadow keeps it out of the next fill, since the same Paint is reused on
            // every draw.
            paint.clearShadowLayer();
        } else {
            canvas.drawRoundRect(rectF, f, f, paint);
        }
    }

    @Override // android.graphics.drawable.Drawable
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override // android.graphics.drawable.Drawable
    public final boolean isStateful() {
        return true;
    }

    @Override // android.graphics.drawable.Drawable
    public final boolean onStateChange(int[] stateSet) {
        // Both flags are rebuilt from the full state set each time, so losing focus removes the
        // glow, and every state change redraws.
        this.focused = false;
        this.selected = false;
        for (int state : stateSet) {
            this.focused = (state == android.R.attr.state_focused) | this.focused;
            this.selected = (android.R.attr.state_selected == state) | this.selected;
        }
        invalidateSelf();
        return true;
    }

    @Override // android.graphics.drawable.Drawable
    public final void getOutline(Outline outline) {
        outline.setRoundRect(getBounds(), this.cornerRadius);
    }
}
