/* Stand-in for the media library's MP4 leaf box: its type and its payload. */
package unnamed;

public final class BoxReader {
    public final int type;
    public final ByteBuffer2 buffer;

    public BoxReader(int type, ByteBuffer2 buffer) {
        this.type = type;
        this.buffer = buffer;
    }
}
