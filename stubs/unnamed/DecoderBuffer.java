/* Stand-in for the media library's decoder input buffer: a sample's data, time and flags (1 key frame, 4 end of stream). */
package unnamed;

import java.nio.ByteBuffer;

public class DecoderBuffer {
    public ByteBuffer data;
    public long timeUs;
    public int flags;

    /**
     * The mode is ignored, so space always grows here; the media library's buffer may throw
     * instead.
     */
    public DecoderBuffer(int bufferReplacementMode) {
        data = ByteBuffer.allocate(0);
    }

    public final void setFlags(int flags) {
        this.flags = flags;
    }

    public final boolean getFlag(int flag) {
        return (flags & flag) == flag;
    }

    public void clear() {
        flags = 0;
        timeUs = 0;
        data.clear();
    }

    /** Makes room for length more bytes, keeping what was written. */
    public final void ensureSpaceForWrite(int length) {
        if (data.remaining() < length) {
            ByteBuffer larger = ByteBuffer.allocate(data.position() + length);
            data.flip();
            larger.put(data);
            data = larger;
        }
    }

    public final void flip() {
        data.flip();
    }
}
