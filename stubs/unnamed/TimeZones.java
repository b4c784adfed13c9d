/* Stand-in for the HTTP library's shared constants: the empty byte array and the UTC time zone. */
package unnamed;

import java.util.TimeZone;

public final class TimeZones {
    public static final byte[] EMPTY_BYTES = new byte[0];
    public static final byte[] bytes = EMPTY_BYTES;
    public static final TimeZone utc = TimeZone.getTimeZone("GMT");

    private TimeZones() {
    }
}
