/* Stand-in for the I/O library's buffer segment: a byte array with read and write positions, linked in a ring. */
package unnamed;

public class Segment {
    public static final int SIZE = 8192;
    public final byte[] data;
    public int pos;
    public int limit;
    public Segment next;
    public Segment prev;

    /** An empty buffer segment. */
    public Segment() {
        this.data = new byte[SIZE];
    }
}
