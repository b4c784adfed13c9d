/* Stand-in for small library helpers: string joining, list kinds, format support flags and whole-buffer subtitle decoding. */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.RandomAccess;

public class StringUtils {
    public static String concat(int value, String prefix) {
        return prefix + value;
    }

    public static String appendToString(StringBuilder builder, String value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    public static boolean isRandomAccess(List list) {
        return list instanceof RandomAccess;
    }

    /** Whether renderer support flags say the format plays: handled (4), or exceeding capabilities (3) when allowed. */
    public static boolean isSupported(int support, boolean allowExceedsCapabilities) {
        int formatSupport = support & 7;
        return formatSupport == 4 || (allowExceedsCapabilities && formatSupport == 3);
    }

    /** Decodes a whole buffer and keeps every result that the decoder hands on. */
    public static DecodedBuffer decodeWith(BufferDecoder decoder, byte[] data, int length) {
        List results = new ArrayList();
        decoder.decodeInto(data, 0, length, null, results::add);
        return new DecodedBuffer(results);
    }
}
