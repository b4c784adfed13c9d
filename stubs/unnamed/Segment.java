/* Stand-in for the I/O library's buffer segment: a byte array with read and write positions, linked in a ring. */
package unnamed;

public final class Segment {
    public static final int SIZE = 8192;
    public final byte[] data = new byte[SIZE];
    public int pos;
    public int limit;
    public Segment next;
    public Segment prev;
}
