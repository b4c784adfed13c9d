/*
 * Draws one line of notice text clipped to the view, vertically centred, with text size tied to
 * the view height. Text wider than the view stays still for two seconds, then scrolls left at a
 * speed set by the height, with a second copy drawn behind it so the loop wraps. setText restarts
 * that timer only when the normalised text differs.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.view.View;

public final class NoticeTickerView extends View {
  public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
  public boolean animate = true;
  public String text = "";
  public long textStartTime = SystemClock.uptimeMillis();

  public NoticeTickerView(Context context) {
    super(context);
    setTag("home-notice");
    setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
  }

  public final void setText(String str) {
    // Null becomes empty, and runs of CR, LF and tab become one space, so " a\n\tb " becomes "a
    // b".
    str = str == null ? "" : str.trim().replaceAll("[\\r\\n\\t]+", " ");
    if (!this.text.equals(str)) {
      this.text = str;
      this.textStartTime = SystemClock.uptimeMillis();
      setContentDescription(str);
      invalidate();
    }
  }

  @Override
  public final void onDraw(Canvas canvas) {
    float scrollOffset;
    super.onDraw(canvas);
    if (!this.text.isEmpty()) {
      this.paint.setColor(-328449);
      this.paint.setTypeface(Typeface.create("sans-serif", Typeface.BOLD));
      this.paint.setTextSize(getHeight() * 0.43f);
      float measureText = this.paint.measureText(this.text);
      if (this.animate) {
        float width = getWidth();
        long elapsedMillis = SystemClock.uptimeMillis() - this.textStartTime;
        // Text that fits, or is within its first two seconds, stays at offset 0.
        if (!(measureText <= width) && elapsedMillis >= 2000) {
          // Scrolls the text once it has been shown for two seconds.
          scrollOffset = getHeight() * 0.42f * ((elapsedMillis - 2000L) / 1000.0f) % (width * 0.25f + measureText);
        } else {
          scrollOffset = 0.0f;
        }
      } else {
        scrollOffset = 0.0f;
      }
      // Baseline that centres the glyphs; ascent is negative, so this is (height + |ascent| -
      // descent) / 2.
      float ascent = (getHeight() - this.paint.ascent() - this.paint.descent()) / 2.0f;
      canvas.save();
      canvas.clipRect(0, 0, getWidth(), getHeight());
      canvas.drawText(this.text, -scrollOffset, ascent, this.paint);
      if (measureText > getWidth()) {
        // The second copy starts a quarter view width after the first ends; since the offset wraps
        // modulo that same span, it lands where the first began.
        canvas.drawText(this.text, (getWidth() * 0.25f) + measureText - scrollOffset, ascent, this.paint);
        if (this.animate) {
          postInvalidateOnAnimation();
        }
      }
      canvas.restore();
    }
  }
}
