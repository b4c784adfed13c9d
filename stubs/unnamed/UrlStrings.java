/* Stand-in for the bundled HTTP library's URL text helpers. */
package unnamed;

import java.util.List;

public final class UrlStrings {
    private UrlStrings() {}

    /** Appends each segment after a slash: [a, b] gives "/a/b". */
    public static void appendSegments(List<?> segments, StringBuilder out) {
        for (Object segment : segments) {
            out.append('/').append(segment);
        }
    }
}
