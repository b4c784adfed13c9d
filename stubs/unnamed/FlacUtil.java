/* Stand-in for small library helpers gathered in one class: number clamping, the text form the styled text views show, the FLAC frame block size, int lists and track types; and the app helper that opens the kids catalogue. */
package unnamed;

import android.text.Spanned;

import java.text.Normalizer;
import java.util.List;

public final class FlacUtil {
    private FlacUtil() {
    }

    /** The long clamped into the int range. */
    public static int clampToInt(long value) {
        return (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, value));
    }

    /** The same clamping under the name the list sizing calls. */
    public static int computeCapacity(long value) {
        return clampToInt(value);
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

    /** The block size that a FLAC frame header's block size code gives, reading the coded size for codes 6 and 7; -1 if reserved. */
    public static int readFrameBlockSize(int blockSizeKey, ParsableByteArray data) {
        switch (blockSizeKey) {
            case 1:
                return 192;
            case 2: case 3: case 4: case 5:
                return 576 << (blockSizeKey - 2);
            case 6:
                return data.readUnsignedByte() + 1;
            case 7:
                return data.readUnsignedShort() + 1;
            case 8: case 9: case 10: case 11: case 12: case 13: case 14: case 15:
                return 256 << (blockSizeKey - 8);
            default:
                return -1;
        }
    }

    public static int[] toIntArray(List<Integer> list) {
        int[] array = new int[list.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = list.get(i);
        }
        return array;
    }

    /** A known track type (audio 1 to image 5) as it is, anything else as unknown (-1). */
    public static int toTrackType(int type) {
        return type >= 0 && type <= 5 ? type : -1;
    }

    /** The app's helper that the home menu's "Infantil" and "Ver todos" call under this name: opens the kids catalogue. */
    public static void unlockSettings(com.streamplayplus.tv.MainActivity activity) {
        activity.openSection("movie", true);
    }
}
