/* Stand-in for the library helpers gathered in one class (the base of AbstractTask). */
package unnamed;

import java.net.Proxy;
import java.util.Collections;
import java.util.List;

public class StringUtils {
    /** An enum stored as its ordinal plus one, back to the ordinal. */
    public static int ordinal(int value) {
        return value - 1;
    }

    public static String concat(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static List singletonList(Proxy proxy) {
        return Collections.singletonList(proxy);
    }
}
