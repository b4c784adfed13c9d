/*
 * Draws a rounded ring for a view background whose look follows the view's focused and selected
 * states: onStateChange reads both flags from the state set and invalidates, then draw paints an
 * optional dark gradient fill, a translucent glow when either flag is set, and a border whose
 * color and width depend on the flags.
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

public final class FocusRingDrawable extends Drawable {

    public final boolean accented, flat;
    public final float cornerRadius;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public boolean focused, selected;

    public FocusRingDrawable(boolean accented, float cornerRadius, boolean flat) {
        this.accented = accented;
        this.cornerRadius = cornerRadius;
        this.flat = flat;
    }

    @Override
    public final void draw(Canvas canvas) {
        Rect bounds = getBounds();
        RectF rectF = new RectF(bounds);
        // Strokes are centered on the path, so the 1.5 inset keeps even the 2.8-wide border inside
        // the bounds.
        rectF.inset(1.5f, 1.5f);
        int c = accented ? Colors.accent : 0xffe58709;
        Paint paint = this.paint;
        paint.setStyle(Paint.Style.FILL);
        float radius = this.cornerRadius;
        if (!flat) {
            float t = rectF.top;
            float b = rectF.bottom;
            int[] gradient = {0xe8191715, 0xe8080808};
            if (selected) {
                gradient[0] = 0xff514738;
            }
            paint.setShader(new LinearGradient(0, t, 0, b, gradient, null, Shader.TileMode.CLAMP));
            canvas.drawRoundRect(rectF, radius, radius, paint);
            // Cleared so the later stroke passes draw in a plain color.
            paint.setShader(null);
        }
        paint.setStyle(Paint.Style.STROKE);
        if (focused || selected) {
            // Soft translucent glow inside the border
            paint.setColor(0x30000000 | (c & 0x00ffffff));
            paint.setStrokeWidth(9);
            RectF rectEffect = new RectF(rectF);
            // The 9-wide stroke centered 4 in reaches 0.5 past the border line, which the 1.5
            // inset still keeps within bounds.
            rectEffect.inset(4, 4);
            canvas.drawRoundRect(rectEffect, radius, radius, paint);
        }
        paint.setColor(focused || selected ? c : 0xff625a4f);
        // Focus wins when both flags are set: 2.8 focused, 2 selected only, 1 otherwise.
        paint.setStrokeWidth(focused ? 2.8f : (selected ? 2f : 1));
        canvas.drawRoundRect(rectF, radius, radius, paint);
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public final void setAlpha(int alpha) {
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public final boolean isStateful() {
        return true;
    }

    @Override
    public final boolean onStateChange(int[] stateSet) {
        // Reset first so a state missing from the new set clears its flag.
        focused = false;
        selected = false;
        for (int state : stateSet) {
            if (state == android.R.attr.state_focused) {
                focused = true;
            }
            if (state == android.R.attr.state_selected) {
                selected = true;
            }
        }
        invalidateSelf();
        return true;
    }

    @Override
    public final void getOutline(Outline outline) {
        // Uses the full bounds, not the inset rectangle that draw paints.
        outline.setRoundRect(getBounds(), cornerRadius);
    }
}
