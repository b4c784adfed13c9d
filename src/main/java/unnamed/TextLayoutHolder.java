/*
 * Wraps a subtitle-style Cue built from styled text and rendering options, together with a span
 * count that callers can read back.
 */
package unnamed;

import android.text.Layout;
import android.text.SpannableStringBuilder;

public final class TextLayoutHolder {
    public static final Spec defaultSpec = new Spec(2);
    public final Cue layout;
    public final int spanCount;

    public TextLayoutHolder(final SpannableStringBuilder text, final Layout.Alignment alignment, final float textSize, final int color, final float lineSpacing, final int outlineColor, final boolean hasShadow, final int shadowColor, final int spanCount) {
        // Integer.MIN_VALUE and -3.4028235E38f (that is, -Float.MAX_VALUE) are passed for several
        // position arguments. The shadow color is used only when hasShadow is true; otherwise a
        // fixed color is passed.
        this.layout = new Cue(text, alignment, null, null, textSize, 0, color, lineSpacing, outlineColor, Integer.MIN_VALUE, -3.4028235E38f, -3.4028235E38f, -3.4028235E38f, hasShadow, hasShadow ? shadowColor : -16777216, Integer.MIN_VALUE, 0.0f);
        this.spanCount = spanCount;
    }
}
