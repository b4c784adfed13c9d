/* Stand-in for the media library's MP4 leaf box: its type and its payload. */
package unnamed;

public final class BoxReader {
    public final int type;
    public final ParsableByteArray buffer;

    public BoxReader(int type, ParsableByteArray buffer) {
        this.type = type;
        this.buffer = buffer;
    }
}
