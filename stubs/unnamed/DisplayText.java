/* Stand-in for the text form that the styled text views and the input fields show. */
package unnamed;

import android.text.Spanned;

import java.text.Normalizer;

public final class DisplayText {
    private DisplayText() {
    }

    /**
     * Plain text in the app's language (Translations) and in composed Unicode form (an "a" and a
     * combining tilde show as one "ã"); styled text as it is.
     */
    public static CharSequence toStyled(CharSequence text) {
        if (text == null || text instanceof Spanned) {
            return text;
        }
        return Normalizer.normalize(Translations.translate(text), Normalizer.Form.NFC);
    }

    /** The same text form under the name the input fields call. */
    public static CharSequence normalize(CharSequence text) {
        return toStyled(text);
    }
}
