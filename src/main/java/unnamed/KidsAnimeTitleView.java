/*
 * A custom view that draws a one-line title. In kids mode it draws "KiDS" with a separate color
 * per letter; otherwise it draws "ANIMES" filled with a diagonal three-color gradient. Both have a
 * drop shadow. The text is sized to 80% of the view height, squeezed horizontally when wider than
 * the view, and centered vertically. A content description is set so accessibility services can
 * read the title.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.view.View;

@SuppressLint("ViewConstructor")
public final class KidsAnimeTitleView extends View {
    public final Paint paint;

    public final boolean kidsMode;

    public KidsAnimeTitleView(Context context, boolean kidsMode) {
        super(context);
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        this.kidsMode = kidsMode;
        setContentDescription(kidsMode ? "KIDS" : "ANIMES");
        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();

        boolean kids = this.kidsMode;
        // The typeface is created again on every draw.
        Typeface typeface = Typeface.create(
                kids ? "sans-serif-rounded" : "sans-serif-black",
                kids ? Typeface.BOLD : Typeface.BOLD_ITALIC
        );
        this.paint.setTypeface(typeface);

        float targetTextSize = height * 0.8f;
        this.paint.setTextSize(targetTextSize);

        String text = kids ? "KiDS" : "ANIMES";
        float measuredWidth = this.paint.measureText(text);
        // The save and restore pair keeps the horizontal scale from leaking into later drawing on
        // this canvas.
        canvas.save();
        // The scale only shrinks the text. Example: width 200 and measured text 250 give 0.8; text
        // narrower than the view keeps scale 1 and stays left-aligned.
        float scale = Math.min(1.0f, width / measuredWidth);
        canvas.scale(scale, 1.0f);

        // Ascent is negative, so this baseline puts the middle of the glyph box, halfway between
        // baseline+ascent and baseline+descent, exactly at height/2.
        float baseline = (height - this.paint.ascent() - this.paint.descent()) / 2.0f;
        float currentX = 0.0f;
        this.paint.setShadowLayer(4.0f, 0.0f, 2.0f, -2007874761);

        if (kids) {
            int[] colors = {-38683, -25638, -11201, -736740};
            // The four colors pair one-to-one with the four letters of "KiDS", so the text and the
            // array must keep the same length.
            for (int i = 0; i < text.length(); i++) {
                String character = text.substring(i, i + 1);
                this.paint.setColor(colors[i]);
                canvas.drawText(character, currentX, baseline, this.paint);
                // Each letter is measured on its own so the next one starts exactly where the
                // previous one ends.
                currentX += this.paint.measureText(character);
            }
        } else {
            int[] gradientColors = {-393478, -28129, -33303};
            // The gradient runs from the top-left corner to (measuredWidth, height) in unscaled
            // coordinates. The shader is cleared afterwards so the shared paint carries no
            // gradient into later draws.
            this.paint.setShader(new LinearGradient(0.0f, 0.0f, measuredWidth, height, gradientColors, null, Shader.TileMode.CLAMP));
            canvas.drawText(text, 0.0f, baseline, this.paint);
            this.paint.setShader(null);
        }

        this.paint.clearShadowLayer();
        canvas.restore();
    }
}
