/*
 * Draws small icons and a full-screen backdrop, and kind chooses which. Kind 0 paints shapes or a
 * glyph on a 48-unit grid, kinds 1 and 3 stroke outlines on a 32-unit grid, kind 2 stretches a
 * tinted bitmap resource, and kind 4 covers the bounds with a screen's backdrop under a gradient.
 * All branches share one Paint, so each vector branch sets its own colour and style before
 * drawing.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.streamplayplus.tv.R;

public final class IconDrawable extends Drawable {
   /**
    * Picks the draw branch and the opacity; any value other than 0 to 3 reaches the backdrop
    * branch, which casts source to SportsScreen.
    */
   public final int kind;
   /**
    * A String icon name for kinds 0 to 3, a SportsScreen for kind 4.
    */
   public final Object source;
   public final Paint paint;
   private final void clearShade(ColorFilter filter) {
   }
   private final void clearKind(int value) {
   }
   private final void clearTint(ColorFilter filter) {
   }
   private final void clearSize(int value) {
   }
   private final void clearState(int value) {
   }
   public IconDrawable(int size, int kind, String name) {
      this.kind = kind;
      this.paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
      this.source = name;
      // SRC_IN keeps the bitmap's alpha but replaces its colour, so every kind 2 icon comes out in
      // one flat colour, and setColorFilter ignores kind 2 so this filter stays.
      if (kind == 2) {
         this.paint.setColorFilter(new PorterDuffColorFilter(-328449, PorterDuff.Mode.SRC_IN));
      }
      // Bounds are a square of size pixels, which the grid scaling in draw relies on.
      this.setBounds(0, 0, size, size);
   }

   public IconDrawable(SportsScreen screen) {
      // No bounds are set here, so the backdrop draws over whatever bounds the host assigns.
      this.kind = 4;
      this.source = screen;
      this.paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
   }

   private final void clearFilter(ColorFilter filter) {
   }

   @Override
   public final void draw(Canvas canvas) {
      switch(this.kind) {
      case 0: {
         canvas.save();
         canvas.translate(getBounds().left, getBounds().top);
         // One scale for both axes, taken from the width: a 96-pixel-wide icon draws the 48-unit
         // design at twice size, and non-square bounds keep the aspect and follow the width.
         float scale = getBounds().width() / 48.0F;
         canvas.scale(scale, scale);
         Paint paint = this.paint;
         paint.setStyle(Paint.Style.FILL);
         paint.setColor(-9145);
         String name = (String)this.source;
         if (name.equals("fav") || name.equals("star")) {
            // five-pointed star, alternating outer and inner radius
            Path path = new Path();
            // Even points sit on radius 22 and odd points on radius 10, stepping 36 degrees from
            // straight up: point 0 lands at (24, 2) and point 1 at about (29.9, 15.9).
            for (int point = 0; point < 10; point++) {
               double angle = point * 3.141592653589793 / 5.0 + -1.5707963267948966;
               float radius = point % 2 == 0 ? 22.0F : 10.0F;
               float x = (float)Math.cos(angle) * radius + 24.0F;
               float y = (float)Math.sin(angle) * radius + 24.0F;
               if (point == 0) {
                  path.moveTo(x, y);
               } else {
                  path.lineTo(x, y);
               }
            }
            path.close();
            canvas.drawPath(path, paint);
         } else if (name.equals("all")) {
            paint.setColor(-262404);
            // Four 16-unit squares with a 5-unit gap, at offsets 6 and 27 on each axis, ending 5
            // units from the far edge.
            int[] columns = {6, 27};
            for (int column = 0; column < 2; column++) {
               int left = columns[column];
               int[] rows = {6, 27};
               for (int row = 0; row < 2; row++) {
                  int top = rows[row];
                  canvas.drawRoundRect(left, top, left + 16, top + 16, 4.0F, 4.0F, paint);
               }
            }
         } else if (name.equals("resume")) {
            paint.setColor(-1934145);
            canvas.drawRoundRect(3.0F, 14.0F, 45.0F, 44.0F, 5.0F, 5.0F, paint);
            canvas.save();
            // The rotation pivots on the top-left corner of the lower box so the tilted bar stays
            // hinged there, and save and restore keep the tilt off the triangle drawn after it.
            canvas.rotate(-12.0F, 3.0F, 14.0F);
            canvas.drawRoundRect(3.0F, 4.0F, 45.0F, 14.0F, 3.0F, 3.0F, paint);
            paint.setColor(-12043200);
            // Stripes start at x 8, 21 and 34; the next step, 47, fails the bound.
            for (int x = 8; x < 44; x += 13) {
               canvas.drawRect(x, 4.0F, x + 5, 14.0F, paint);
            }
            canvas.restore();
            paint.setColor(-12833733);
            Path path = new Path();
            path.moveTo(19.0F, 22.0F);
            path.lineTo(32.0F, 29.0F);
            path.lineTo(19.0F, 37.0F);
            path.close();
            canvas.drawPath(path, paint);
         } else {
            // Names not listed fall back to the last glyph and the last colour.
            String glyph = name.equals("infantis") ? "\ud83d\ude03"
                  : name.equals("aventuras") || name.equals("romance") ? "\u2665"
                  : name.equals("animais") ? "\ud83d\udc3e"
                  : name.equals("fantasia") ? "\ud83e\uddd9"
                  : name.equals("comedia") ? "\ud83c\udfae"
                  : name.equals("acao") ? "\u2694"
                  : name.equals("misterio") ? "\ud83d\udd0d" : "\u2726";
            paint.setColor(name.equals("acao") ? -34436
                  : name.equals("romance") || name.equals("aventuras") ? -43628
                  : name.equals("comedia") ? -54982 : -2196749);
            paint.setTypeface(Typeface.DEFAULT);
            paint.setTextSize(39.0F);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(glyph, 24.0F, 39.0F, paint);
            // Resets the shared paint's alignment so the centered setting does not carry into a
            // later draw.
            paint.setTextAlign(Paint.Align.LEFT);
         }
         canvas.restore();
         return;
      }
      case 1: {
         canvas.save();
         canvas.translate(getBounds().left, getBounds().top);
         // Unlike kind 0, width and height scale separately, so non-square bounds stretch the
         // 32-unit design.
         canvas.scale(getBounds().width() / 32.0F, getBounds().height() / 32.0F);
         Paint paint = this.paint;
         paint.setColor(-1);
         paint.setStyle(Paint.Style.STROKE);
         paint.setStrokeWidth(1.8F);
         // Any name other than eye draws the second outline.
         if (((String)this.source).equals("eye")) {
            Path path = new Path();
            path.moveTo(3.0F, 16.0F);
            path.quadTo(16.0F, 1.0F, 29.0F, 16.0F);
            path.quadTo(16.0F, 31.0F, 3.0F, 16.0F);
            canvas.drawPath(path, paint);
            canvas.drawCircle(16.0F, 16.0F, 4.0F, paint);
            // A diagonal from lower left to upper right is drawn across the outline and circle.
            canvas.drawLine(4.0F, 28.0F, 28.0F, 4.0F, paint);
         } else {
            canvas.drawRect(6.0F, 13.0F, 26.0F, 29.0F, paint);
            canvas.drawRect(4.0F, 9.0F, 28.0F, 15.0F, paint);
            canvas.drawLine(16.0F, 9.0F, 16.0F, 29.0F, paint);
            canvas.drawOval(new RectF(7.0F, 1.0F, 16.0F, 9.0F), paint);
            canvas.drawOval(new RectF(16.0F, 1.0F, 25.0F, 9.0F), paint);
         }
         canvas.restore();
         return;
      }
      case 2: {
         int resource;
         // Names without a case draw the category bitmap.
         switch((String)this.source) {
         case "resume":
            resource = R.drawable.ic_tv_resume;
            break;
         case "search":
            resource = R.drawable.ic_tv_search;
            break;
         case "all":
            resource = R.drawable.ic_tv_all;
            break;
         case "cup":
            resource = R.drawable.ic_tv_cup;
            break;
         case "fav":
            resource = R.drawable.ic_tv_fav;
            break;
         case "back":
            resource = R.drawable.ic_tv_back;
            break;
         case "home":
            resource = R.drawable.ic_tv_home;
            break;
         case "live":
            resource = R.drawable.ic_tv_live;
            break;
         case "clock":
            resource = R.drawable.ic_tv_clock;
            break;
         case "refresh":
            resource = R.drawable.ic_tv_refresh;
            break;
         default:
            resource = R.drawable.ic_tv_category;
            break;
         }
         // A null source rect draws the whole bitmap, stretched into the bounds with the tint set
         // in the constructor.
         canvas.drawBitmap(IconBitmaps.loadBitmap(resource), null, new RectF(getBounds()), this.paint);
         return;
      }
      case 3: {
         canvas.save();
         canvas.translate(getBounds().left, getBounds().top);
         canvas.scale(getBounds().width() / 32.0F, getBounds().height() / 32.0F);
         Paint paint = this.paint;
         paint.setColor(-526345);
         paint.setStrokeWidth(2.0F);
         paint.setStyle(Paint.Style.STROKE);
         String name = (String)this.source;
         if (name.equals("more")) {
            paint.setStyle(Paint.Style.FILL);
            // Three filled dots 10 units apart on the middle row; style switches to fill only for
            // this shape.
            int[] centers = {6, 16, 26};
            for (int dot = 0; dot < 3; dot++) {
               canvas.drawCircle(centers[dot], 16.0F, 2.5F, paint);
            }
         } else if (name.equals("layers")) {
            int[] rows = {7, 14, 21};
            for (int line = 0; line < 3; line++) {
               int row = rows[line];
               float y = row;
               // The row at 21 stops at x 13, leaving room for the cross drawn next around (23,
               // 24).
               canvas.drawLine(3.0F, y, row == 21 ? 13.0F : 25.0F, y, paint);
            }
            canvas.drawLine(23.0F, 18.0F, 23.0F, 30.0F, paint);
            canvas.drawLine(17.0F, 24.0F, 29.0F, 24.0F, paint);
         } else {
            // one arrow per corner, mirrored around the center
            int[] horizontal = {-1, 1};
            // The four sign pairs mirror one arrow, drawn toward the lower-right corner, into all
            // four corners; with (1, 1) its corner sits at (29, 29) in grid units.
            for (int column = 0; column < 2; column++) {
               int scaleX = horizontal[column];
               int[] vertical = {-1, 1};
               for (int row = 0; row < 2; row++) {
                  int scaleY = vertical[row];
                  int saveCount = canvas.save();
                  canvas.translate(16.0F, 16.0F);
                  canvas.scale(scaleX, scaleY);
                  Path path = new Path();
                  path.moveTo(5.0F, 13.0F);
                  path.lineTo(13.0F, 13.0F);
                  path.lineTo(13.0F, 5.0F);
                  canvas.drawPath(path, paint);
                  canvas.drawLine(13.0F, 13.0F, 5.0F, 5.0F, paint);
                  // Restoring to the saved count on each pass stops the translate and the mirror
                  // scale from piling up across the four arrows.
                  canvas.restoreToCount(saveCount);
               }
            }
         }
         canvas.restore();
         return;
      }
      default: {
         Rect bounds = getBounds();
         Paint paint = this.paint;
         Bitmap backdrop = ((SportsScreen)this.source).backdrop;
         if (backdrop != null) {
            // scale to cover the bounds, centered
            float cover = Math.max((float)bounds.width() / backdrop.getWidth(),
                  (float)bounds.height() / backdrop.getHeight());
            float width = backdrop.getWidth() * cover;
            float height = backdrop.getHeight() * cover;
            canvas.drawBitmap(backdrop, null,
                  new RectF((bounds.width() - width) / 2.0F, (bounds.height() - height) / 2.0F,
                  (bounds.width() + width) / 2.0F, (bounds.height() + height) / 2.0F), paint);
         } else {
            // Without a bitmap a solid colour still fills the canvas, so the gradient always lies
            // over an opaque base.
            canvas.drawColor(-15464181);
         }
         // Three colours spread evenly from the top down to bounds.bottom, since positions are
         // null, and CLAMP holds the end colours outside that range.
         paint.setShader(new LinearGradient(0.0F, 0.0F, 0.0F, bounds.bottom,
               new int[]{84412424, 671614984, -1509423096}, null, Shader.TileMode.CLAMP));
         canvas.drawRect(bounds, paint);
         // Cleared so the shared paint carries no shader into the next draw.
         paint.setShader(null);
         return;
      }
      }
   }

   @Override
   public final int getOpacity() {
      switch(this.kind) {
      case 0:
      case 1:
      case 2:
      case 3:
         // Only the backdrop kind fills its whole area; the icons leave transparent pixels.
         return PixelFormat.TRANSLUCENT;
      default:
         return PixelFormat.OPAQUE;
      }
   }

   @Override
   public final void setAlpha(int alpha) {
      // Kinds 1 and 3 pass alpha to their paint, while kinds 0, 2 and 4 ignore it.
      switch(this.kind) {
      case 0:
      case 2:
         return;
      case 1:
      case 3:
         this.paint.setAlpha(alpha);
         return;
      default:
      }
   }

   @Override
   public final void setColorFilter(ColorFilter filter) {
      // Same split as setAlpha, so kind 2 keeps the tint set in its constructor.
      switch(this.kind) {
      case 0:
      case 2:
         return;
      case 1:
      case 3:
         this.paint.setColorFilter(filter);
         return;
      default:
      }
   }
}
