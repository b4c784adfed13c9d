/* Stand-in for the library's number and text helpers gathered in one class. */
package unnamed;

import android.text.Spanned;

import java.text.Normalizer;

public final class FlacUtil {
    /** The long clamped into the int range. */
    public static int clampToInt(long value) {
        return (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, value));
    }

    /** Plain text in composed Unicode form (an "a" and a combining tilde become one "ã"); styled text as it is. */
    public static CharSequence normalize(CharSequence text) {
        if (text == null || text instanceof Spanned) {
            return text;
        }
        return Normalizer.normalize(text, Normalizer.Form.NFC);
    }
}
