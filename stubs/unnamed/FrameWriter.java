/*
 * Stand-in for the HTTP library's HTTP/2 frame writer: each frame (9-byte header: length, type,
 * flags, stream id; then the payload) goes into sink. Error codes come as the code plus one.
 */
package unnamed;

import java.io.IOException;

public final class FrameWriter {
    public final Buffer sink = new Buffer();
    public int flushes;

    public void header(int streamId, int length, int type, int flags) {
        // Length is not checked here; OkHttp throws when it exceeds the maximum frame size.
        sink.write(length >>> 16);
        sink.write(length >>> 8);
        sink.write(length);
        sink.write(type);
        sink.write(flags);
        writeInt(streamId & 0x7fffffff);
    }

    public void writeInt(long value) {
        sink.write((int) (value >>> 24));
        sink.write((int) (value >>> 16));
        sink.write((int) (value >>> 8));
        sink.write((int) value);
    }

    /** A DATA frame; END_STREAM when last. */
    public synchronized void data(int streamId, boolean last, Buffer source, long byteCount) {
        header(streamId, (int) byteCount, 0, last ? 1 : 0);
        if (byteCount > 0) {
            sink.write(byteCount, source);
        }
    }

    public synchronized void windowUpdate(int streamId, long increment) throws IOException {
        header(streamId, 4, 8, 0);
        writeInt(increment);
    }

    /** A PING frame with its two payload ints; ACK when it answers one. */
    public synchronized void setRange(int payload1, int payload2, boolean ack) throws IOException {
        header(0, 8, 6, ack ? 1 : 0);
        writeInt(payload1);
        writeInt(payload2);
    }

    /** A RST_STREAM frame. */
    public synchronized void clearRange(int streamId, int errorCode) throws IOException {
        header(streamId, 4, 3, 0);
        writeInt(errorCode - 1);
    }

    public void finishStream(int streamId, int errorCode) throws IOException {
        clearRange(streamId, errorCode);
    }

    public synchronized void flush() {
        flushes++;
    }
}
