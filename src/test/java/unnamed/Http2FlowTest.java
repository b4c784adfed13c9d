/*
 * Tests the HTTP/2 pieces: HPACK header decoding, flow-control waits on stream writes, window
 * credit and cancel on stream reads, the connection's frame-writing tasks and a call timeout.
 * Helpers wrap a Buffer as a Source and decode what a FrameWriter has put in its sink into rows of
 * {type, flags, streamId, length, first payload int}. awaitFrame polls that decoding because some
 * frames are written from other threads. Frame types follow RFC 7540: 0 DATA, 3 RST_STREAM, 6
 * PING, 8 WINDOW_UPDATE.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class Http2FlowTest {

    static Buffer bytes(int... values) {
        Buffer buffer = new Buffer();
        for (int v : values) {
            buffer.write(v);
        }
        return buffer;
    }

    static Source source(Buffer data) {
        return new Source() {
            public long read(long byteCount, Buffer sink) {
                return data.read(byteCount, sink);
            }

            public Timeout timeout() {
                return Timeout.NONE;
            }

            public void close() {
            }
        };
    }

    /** Frames written so far, as {type, flags, streamId, length, first payload int}. */
    static List<long[]> frames(FrameWriter writer) throws Exception {
        List<long[]> out = new ArrayList<>();
        Buffer sink = writer.sink;
        // Holds the writer's monitor while draining. Reading consumes the sink, so each frame is
        // returned by one call only.
        synchronized (writer) {
            while (sink.size > 0) {
                byte[] h = sink.readByteArray(9);
                // The 9-byte header holds a 24-bit length, the type, the flags and a stream id
                // whose reserved top bit is masked off; & 255 reads each signed byte as unsigned.
                // first is -1 when the payload is shorter than 4 bytes.
                int length = (h[0] & 255) << 16 | (h[1] & 255) << 8 | h[2] & 255;
                long streamId = (h[5] & 127L) << 24 | (h[6] & 255) << 16 | (h[7] & 255) << 8 | h[8] & 255;
                byte[] payload = sink.readByteArray(length);
                long first = length >= 4 ? ((payload[0] & 255L) << 24 | (payload[1] & 255) << 16 | (payload[2] & 255) << 8 | payload[3] & 255) : -1;
                out.add(new long[] {h[3], h[4], streamId, length, first});
            }
        }
        return out;
    }

    /**
     * Polls up to 500 times, 10 ms apart, so about 5 seconds. Frames pile up in seen, so a later
     * call still finds frames that an earlier call drained. The first match in seen wins, which
     * can be an older frame of that type.
     */
    static long[] awaitFrame(FrameWriter writer, int type, List<long[]> seen) throws Exception {
        for (int i = 0; i < 500; i++) {
            seen.addAll(frames(writer));
            for (long[] f : seen) {
                if (f[0] == type) {
                    return f;
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no frame of type " + type);
    }

    @Test
    public void hpackBlockWithHuffmanValueAndDynamicEntry() throws Exception {
        // RFC 7541 C.4.1: ":authority: www.example.com" with indexing, value Huffman coded; then index 62.
        HpackReader reader = new HpackReader(source(bytes(0x41, 0x8c, 0xf1, 0xe3, 0xc2, 0xe5, 0xf2, 0x3a, 0x6b, 0xa0, 0xab, 0x90, 0xf4, 0xff, 0xbe)));
        // 0x41 is a literal with incremental indexing; its 6-bit prefix (mask 63) holds name index
        // 1, :authority.
        int first = reader.source.readByte() & 255;
        assertEquals(1, reader.readInt(first, 63));
        ByteString value = reader.readString();
        assertEquals("www.example.com", value.utf8());
        reader.insertEntry(new HeaderEntry(StaticTable.entries[0].name, value));
        // Entry size is name 10 + value 15 + 32 overhead = 57.
        assertEquals(57, reader.dynamicSize);
        // 0xbe is an indexed field with 7-bit prefix value 62, the first dynamic entry. getEntry
        // is zero-based, so 61 follows the 61 static entries and 1 is the static :method GET.
        int indexed = reader.readInt(reader.source.readByte() & 255, 127);
        assertEquals("www.example.com", reader.getEntry(indexed - 1).utf8());
        assertEquals("GET", reader.getEntry(1).utf8());
        try {
            reader.getEntry(61 + 8);
            fail();
        } catch (IOException expected) {
        }
    }

    @Test
    public void hpackIntegersStringsAndEviction() throws Exception {
        HpackReader reader = new HpackReader(source(bytes(0x9a, 0x0a, 0x03, 'a', 'b', 'c', 0x05, 'x')));
        // Prefix 31 is full, then 0x9a adds 26 with a continuation bit and 0x0a adds 10 * 128: 31
        // + 26 + 1280 = 1337.
        assertEquals(1337, reader.readInt(0x1f, 31));
        assertEquals("abc", reader.readString().utf8());
        try {
            // 0x05 declares five raw bytes but only one is left, so this read fails.
            reader.readString();
            fail();
        } catch (EOFException expected) {
        }

        // Nine entries of 2 + 1 + 32 = 35 bytes each; index 61 + 8 is the oldest, k0.
        for (int i = 0; i < 9; i++) {
            reader.insertEntry(new HeaderEntry("k" + i, "v"));
        }
        assertEquals("v", reader.getEntry(61 + 8).utf8());
        assertEquals(9, reader.hpackSize);
        // Inserting 3 + 5 + 32 = 40 bytes into a 70-byte table evicts from the oldest until it
        // fits, so only the new entry is left. The next entry is 3 + 48 + 32 = 83, more than the
        // whole table, so the table is emptied and the entry is not added.
        reader.maxDynamicSize = 70;
        reader.insertEntry(new HeaderEntry("new", "value"));
        assertEquals(1, reader.hpackSize);
        assertEquals("value", reader.getEntry(61).utf8());
        reader.insertEntry(new HeaderEntry("big", "a value that is much longer than the whole table"));
        assertEquals(0, reader.hpackSize);
        assertEquals(0, reader.dynamicSize);
    }

    /**
     * With 1000 bytes of send window, the writer thread sends one 1000-byte DATA frame and waits.
     * Raising windowSize and calling notifyAll under the stream's monitor wakes it to send the
     * rest. Close marks the last frame with flag 1, END_STREAM.
     */
    @Test
    public void writeLargerThanTheSendWindowWaitsForCredit() throws Exception {
        MultiplexedConnection connection = new MultiplexedConnection("c");
        StreamConnection stream = new StreamConnection(3, connection, 1000, false);
        Buffer data = new Buffer();
        data.write(new byte[20000], 0, 20000);
        Thread writer = new Thread(() -> stream.stream.write(20000, data));
        writer.start();
        List<long[]> seen = new ArrayList<>();
        long[] firstData = awaitFrame(connection.writer, 0, seen);
        assertEquals(1000, firstData[3]);
        assertTrue(writer.isAlive());
        synchronized (stream) {
            stream.windowSize += 100000;
            stream.notifyAll();
        }
        writer.join(5000);
        assertFalse(writer.isAlive());
        stream.stream.close();
        seen.addAll(frames(connection.writer));
        long total = 0;
        for (long[] f : seen) {
            total += f[3];
        }
        assertEquals(20000, total);
        long[] last = seen.get(seen.size() - 1);
        assertEquals(1, last[1]);
        assertTrue(stream.finished);
    }

    /**
     * With a zero window nothing can be sent, so the 100 ms timeout expires inside write, which
     * throws code 9. The connection then writes RST_STREAM with code 8 (CANCEL) and one PING.
     */
    @Test
    public void timedOutWriteResetsTheStreamAndPings() throws Exception {
        MultiplexedConnection connection = new MultiplexedConnection("c");
        StreamConnection stream = new StreamConnection(5, connection, 0, false);
        stream.timeout.timeout(100, TimeUnit.MILLISECONDS);
        Buffer data = new Buffer();
        data.write(new byte[16384], 0, 16384);
        try {
            stream.stream.write(16384, data);
            fail();
        } catch (Exception expected) {
            assertEquals(9, ((ErrorCodeException) expected).errorCode);
        }
        List<long[]> seen = new ArrayList<>();
        assertEquals(8, awaitFrame(connection.writer, 3, seen)[4]);
        assertEquals(2, awaitFrame(connection.writer, 6, seen)[4]);
        assertEquals(1, connection.pingCount);
    }

    /**
     * Each read returns at most 8192 bytes, though 100000 are asked. After four reads (32768
     * bytes), a WINDOW_UPDATE for stream 7 credits that amount. Closing before the data is drained
     * sends RST_STREAM with CANCEL, and any read after close throws.
     */
    @Test
    public void readsCreditTheWindowAndAnEarlyCloseCancels() throws Exception {
        MultiplexedConnection connection = new MultiplexedConnection("c");
        Pipe pipe = new Pipe(7, connection, false);
        synchronized (pipe) {
            pipe.source.readBuffer.write(new byte[40000], 0, 40000);
        }
        Buffer sink = new Buffer();
        for (int i = 0; i < 4; i++) {
            assertEquals(8192, pipe.source.read(100000, sink));
        }
        List<long[]> seen = new ArrayList<>();
        long[] update = awaitFrame(connection.writer, 8, seen);
        assertEquals(7, update[2]);
        assertEquals(32768, update[4]);
        pipe.source.close();
        assertEquals(8, awaitFrame(connection.writer, 3, seen)[4]);
        try {
            pipe.source.read(1, sink);
            fail();
        } catch (Exception expected) {
            assertTrue(expected instanceof IOException);
        }

        // An error code set while bytes are buffered still lets those 10 bytes be read; the next
        // read throws with code 8.
        Pipe reset = new Pipe(9, connection, false);
        reset.source.readBuffer.write(new byte[10], 0, 10);
        reset.errorCode = 8;
        assertEquals(10, reset.source.read(100, sink));
        try {
            reset.source.read(100, sink);
            fail();
        } catch (Exception expected) {
            assertEquals(8, ((ErrorCodeException) expected).errorCode);
        }
    }

    @Test
    public void aReadTakesNoMoreThanAskedAndCreditsTheConnection() {
        Pipe pipe = new Pipe(11, new MultiplexedConnection("c"), false);
        pipe.source.readBuffer.write(new byte[5000], 0, 5000);
        assertEquals(100, pipe.source.read(100, new Buffer()));
        assertEquals(100, pipe.connection.readBytesTotal);
    }

    /**
     * The frames read back start with a PING with ACK flag 1 and payload 7, then an RST_STREAM
     * with code 8, then a WINDOW_UPDATE of 500.
     */
    @Test
    public void connectionTasksWriteTheirFrames() throws Exception {
        TaskOwner owner = new TaskOwner("c");
        assertEquals(-1, new WorkerTask("ping", owner, 7, 9, 0).runOnce());
        owner.pending.add(4);
        new WorkerTask("push", owner, 4, 1, 1).runOnce();
        assertTrue(owner.pending.isEmpty());
        new WorkerTask("reset", owner, 3, 9, 2).runOnce();
        new ScheduledWriteTask("update", owner, 3, 500).runOnce();
        List<long[]> f = frames(owner.writer);
        assertEquals(6, f.get(0)[0]);
        assertEquals(1, f.get(0)[1]);
        assertEquals(7, f.get(0)[4]);
        assertEquals(3, f.get(1)[0]);
        assertEquals(8, f.get(1)[4]);
        assertEquals(8, f.get(2)[0]);
        assertEquals(500, f.get(2)[4]);

        SessionOwner session = new SessionOwner("s");
        session.activeStreams.add(3);
        RealBufferedSource pushed = new RealBufferedSource(source(bytes('a', 'b', 'c', 'd', 'e')));
        // Skips four pushed bytes, leaving e; stream 3 leaves activeStreams and an RST_STREAM is
        // written. With no bytes left, the same skip on stream 5 leaves that stream active.
        new SkipTrackTask("data", session, 3, pushed, 4, true).runOnce();
        assertEquals('e', pushed.readByte());
        assertTrue(session.activeStreams.isEmpty());
        assertEquals(3, frames(session.writer).get(0)[0]);
        session.activeStreams.add(5);
        new SkipTrackTask("short", session, 5, pushed, 4, true).runOnce();
        assertTrue(session.activeStreams.contains(5));
    }

    /**
     * enter starts the 50 ms watch. On expiry the callback counts the latch down, and exit then
     * returns true.
     */
    @Test
    public void expiredCallTimeoutCancelsTheCall() throws Exception {
        CountDownLatch cancelled = new CountDownLatch(1);
        CancelCallTask task = new CancelCallTask(cancelled::countDown);
        task.timeout(50, TimeUnit.MILLISECONDS);
        task.enter();
        assertTrue(cancelled.await(5, TimeUnit.SECONDS));
        assertTrue(task.exit());
    }
}
