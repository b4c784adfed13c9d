/*
 * Draws a rounded-rectangle background in one of two styles chosen by constructor: the
 * five-argument one sets variant 0 (button) and the three-argument one sets variant 1 (card).
 * Variant 0 reads focus, press and selection from getState() on each draw, and its focused and
 * selected fields stay as constructed. Variant 1 updates those fields in onStateChange. Each draw
 * layers a gradient fill, optional glow strokes and an outline on the shared Paint. It then
 * restores FILL style and clears the shader so settings from one draw do not carry into the next.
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

public final class RippleBackground extends Drawable {
   // 0: button style, 1: card style
   public final int variant;
   public final Paint paint;
   public final float radius;
   public final int color;
   public final boolean dense;
   public boolean focused;
   public boolean selected;

   private final void setButtonAlpha(int alpha) {}

   private final void setCardAlpha(int alpha) {}

   private final void setButtonColorFilter(ColorFilter colorFilter) {}

   private final void setCardColorFilter(ColorFilter colorFilter) {}

   @Override
   public final void draw(Canvas canvas) {
      int variant = this.variant;
      int color = this.color;
      boolean dense = this.dense;
      Paint paint = this.paint;
      float radius = this.radius;
      switch(variant) {
      case 0: {
         float strokeWidth,
               alpha;
         boolean focusedState = false,
                 selectedState = false,
                 mezzotintBackground;
         int boost = -20992;
         // A press counts as focus here, so pressing draws the focused styling.
         for(int state : getState()) {
            focusedState |= state == android.R.attr.state_focused
                  || state == android.R.attr.state_pressed;
            selectedState |= state == android.R.attr.state_selected;
         }
         Rect boundsRect = getBounds();
         RectF bounds = new RectF(boundsRect);
         // Stroke widths scale with the radius, with a floor of 0.7. Radius 8 gives 0.7 and a 1.05
         // inset; radius 32 gives 2.0 and a 3.0 inset.
         float widthScale = radius / 16F;
         widthScale = Math.max(0.7F, widthScale);
         float margin = widthScale * 1.5F;
         bounds.inset(margin, margin);
         paint.setStyle(Paint.Style.FILL);
         alpha = 255;
         paint.setAlpha((int)alpha);
         // Selected without focus or press: nothing is drawn
         mezzotintBackground = selected && !focusedState;
         if(!mezzotintBackground) {
            // Background fill
            if(!focused) {
               // Reached only when the focused field is false. Here alpha and strokeWidth hold the
               // gradient's top and bottom y, not an alpha or a width.
               alpha = bounds.top;
               strokeWidth = bounds.bottom;
               // Uses three color stops when dense or selected, otherwise two stops chosen by
               // focus. The gradient runs from top to bottom.
               int[] colors = !dense && !selectedState
                     ? (focusedState
                           ? new int[] {-10860755, -15198959}
                           : (new int[] {-904916977, -754448376}))
                     : (new int[] {-551405, -8034756, -13620960});
               Shader.TileMode tileMode = Shader.TileMode.CLAMP;
               Shader shader = new LinearGradient(0, alpha, 0, strokeWidth, colors, null, tileMode);
               paint.setShader(shader);
               canvas.drawRoundRect(bounds, radius, radius, paint);
               paint.setShader(null);
            }
            // Borders
            paint.setStyle(Paint.Style.STROKE);
            // The caller's color is used for the outline only in the plain state. Focused, dense
            // or selected states use fixed constants.
            if(!focusedState && !dense && !selectedState)
               boost = color;
            if(focusedState || dense || selectedState) {
               // Draws three halo strokes, widest first, at 8.8, 6.6 and 4.4 times widthScale,
               // each with alpha 24, so the overlap builds up nearest the border line.
               for(int i = 4; i >= 2; i--) {
                  paint.setColor(-20992);
                  paint.setAlpha(24);
                  strokeWidth = i * 2.2F * widthScale;
                  paint.setStrokeWidth(strokeWidth);
                  canvas.drawRoundRect(bounds, radius, radius, paint);
               }
            }
            // Outline
            paint.setColor(focusedState ? -1 : boost);
            paint.setAlpha(255);
            strokeWidth = focusedState ? 2.1F : 1.0F;
            strokeWidth *= widthScale;
            paint.setStrokeWidth(strokeWidth);
            canvas.drawRoundRect(bounds, radius, radius, paint);
            paint.setStyle(Paint.Style.FILL);
         }
         return;
      }
      default: {
         Rect boundsRect = getBounds();
         RectF bounds = new RectF(boundsRect);
         // Card scale follows height over 58, or width over 180 when dense, with a floor of 0.65.
         // A card 116 pixels tall gets 2.0 and a 4-pixel inset.
         float widthScale = Math.max(0.65F, bounds.height() / 58F);
         if(dense)
            widthScale = Math.max(0.65F, bounds.width() / 180F);
         float margin = 2F * widthScale;
         bounds.inset(margin, margin);
         boolean active = focused || selected;
         paint.setStyle(Paint.Style.FILL);
         // Background fill
         if(!dense) {
            // Dense cards get no fill, only strokes. The gradient runs diagonally from top-left to
            // bottom-right.
            int[] colors = active
                  ? new int[] {-253425388, -260569584}
                  : new int[] {-534376422, -735964133};
            Shader.TileMode tileMode = Shader.TileMode.CLAMP;
            Shader shader = new LinearGradient(bounds.left, bounds.top, bounds.right, bounds.bottom, colors, null, tileMode);
            paint.setShader(shader);
            canvas.drawRoundRect(bounds, radius, radius, paint);
            paint.setShader(null);
         }
         // Glow around the active card
         if(active) {
            // Draws glow rings at 9, 7, 5 and 3 times widthScale with alpha bytes 22, 32, 42 and
            // 52, so the narrower rings are more opaque. The alpha byte is shifted above the fixed
            // RGB value.
            for(int i = 4; i >= 1; i--) {
               paint.setStyle(Paint.Style.STROKE);
               paint.setStrokeWidth((i * 2 + 1) * widthScale);
               paint.setColor(((4 - i) * 10 + 22) << 24 | 0xFF293A);
               canvas.drawRoundRect(bounds, radius, radius, paint);
            }
         }
         // Outline
         paint.setStyle(Paint.Style.STROKE);
         paint.setStrokeWidth((active ? 2.4F : 1.3F) * widthScale);
         paint.setColor(active ? -4111 : color);
         canvas.drawRoundRect(bounds, radius, radius, paint);
         paint.setStyle(Paint.Style.FILL);
         return;
      }
      }
   }

   @Override
   public final int getOpacity() {
      return PixelFormat.TRANSLUCENT;
   }

   /**
    * The outline uses the full bounds without the drawing inset, and the same corner radius.
    */
   @Override
   public final void getOutline(Outline outline) {
      outline.setRoundRect(getBounds(), radius);
   }

   @Override
   public final boolean isStateful() {
      return true;
   }

   /**
    * Always returns true so the view redraws. The card variant recomputes its fields from the new
    * state set, and there pressing does not count as focus.
    */
   @Override
   public final boolean onStateChange(int[] stateSet) {
      switch(variant) {
      case 0:
         invalidateSelf();
         return true;
      default:
         focused = false;
         selected = false;
         for(int state : stateSet) {
            focused |= state == android.R.attr.state_focused;
            selected |= state == android.R.attr.state_selected;
         }
         invalidateSelf();
         return true;
      }
   }

   @Override
   public final void setAlpha(int alpha) {}

   @Override
   public final void setColorFilter(ColorFilter colorFilter) {}

   public RippleBackground(float radius, boolean dense, int color) {
      variant = 1;
      paint = new Paint(3);
      this.radius = radius;
      this.dense = dense;
      this.color = color;
   }

   public RippleBackground(float radius, int color, boolean dense, boolean focused, boolean selected) {
      variant = 0;
      paint = new Paint(3);
      this.radius = radius;
      this.color = color;
      this.dense = dense;
      this.focused = focused;
      this.selected = selected;
   }
}
