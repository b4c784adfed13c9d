/* Stand-in for the library helpers gathered in one class (the base of AbstractTask): string joining, enum ordinals, list kinds, the no-proxy list, format support flags, whole-buffer subtitle decoding and whether values are a collection. */
package unnamed;

import java.util.AbstractCollection;

import java.net.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

public class StringUtils {
    /** An enum stored as its ordinal plus one, back to the ordinal. */
    public static int ordinal(int value) {
        return value - 1;
    }

    public static String concat(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static String concat(int value, String prefix) {
        return prefix + value;
    }

    /** The same joining under the name the metadata entries call. */
    public static String appendToString(StringBuilder builder, String value, String suffix) {
        return concat(builder, value, suffix);
    }

    public static List singletonList(Proxy proxy) {
        return Collections.singletonList(proxy);
    }

    public static boolean isRandomAccess(List list) {
        return list instanceof RandomAccess;
    }

    /** Whether renderer support flags say the format plays: handled (4), or exceeding capabilities (3) when allowed. */
    public static boolean isSupported(int support, boolean allowExceedsCapabilities) {
        int formatSupport = support & 7;
        return formatSupport == 4 || (allowExceedsCapabilities && formatSupport == 3);
    }

    /** Decodes data[offset, offset + length) and keeps every result that the decoder hands on. */
    public static DecodedBuffer decodeWith(BufferDecoder decoder, byte[] data, int offset, int length) {
        List results = new ArrayList();
        decoder.decodeInto(data, offset, length, null, results::add);
        return new DecodedBuffer(results);
    }

    /** Whether the values can be copied as a collection, without walking them first. */
    public static boolean isCollection(AbstractCollection values) {
        return values instanceof java.util.Collection;
    }
}
