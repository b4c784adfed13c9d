/* Stand-in for the HTTP library's cookie date token patterns (RFC 6265 section 5.1.1). */
package unnamed;

import java.util.regex.Pattern;

public final class DatePatterns {
    public static final Pattern timePattern = Pattern.compile("(\\d{1,2}):(\\d{1,2}):(\\d{1,2})[^\\d]*");
    public static final Pattern dayPattern = Pattern.compile("(\\d{1,2})[^\\d]*");
    /** A month's number is where its name sits in this pattern, over 4. */
    public static final Pattern monthPattern = Pattern.compile("(?i)(jan|feb|mar|apr|may|jun|jul|aug|sep|oct|nov|dec).*");
    public static final Pattern yearPattern = Pattern.compile("(\\d{2,4})[^\\d]*");

    private DatePatterns() {
    }
}
