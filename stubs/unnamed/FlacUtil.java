/* Stand-in for small library helpers gathered in one class: number clamping, and the text form the styled text views show. */
package unnamed;

import android.text.Spanned;

import java.text.Normalizer;

public final class FlacUtil {
    private FlacUtil() {
    }

    /** The long clamped into the int range. */
    public static int clampToInt(long value) {
        return (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, value));
    }

    /** Plain text in composed Unicode form (an "a" and a combining tilde show as one "ã"); styled text as it is. */
    public static CharSequence toStyled(CharSequence text) {
        if (text == null || text instanceof Spanned) {
            return text;
        }
        return Normalizer.normalize(text, Normalizer.Form.NFC);
    }

    /** The same text form under the name the input fields call. */
    public static CharSequence normalize(CharSequence text) {
        return toStyled(text);
    }
}
