/* Stand-in for the HTTP library's shared constants. */
package unnamed;

public final class TimeZones {
    public static final byte[] EMPTY_BYTES = new byte[0];
    public static final byte[] bytes = EMPTY_BYTES;
}
