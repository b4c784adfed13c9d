/* Stand-in for the HTTP library's shared constants: the UTC time zone. */
package unnamed;

import java.util.TimeZone;

public final class TimeZones {
    public static final TimeZone utc = TimeZone.getTimeZone("GMT");

    private TimeZones() {
    }
}
