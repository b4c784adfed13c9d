/* Stand-in for the I/O library's byte-string companion, loaded before the base64 tables. */
package unnamed;

public final class ByteSupport {
    public static final ByteSupport INSTANCE = new ByteSupport();
}
