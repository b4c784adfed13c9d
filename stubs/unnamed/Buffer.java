/* Stand-in for the I/O library's buffer: bytes in a ring of segments, read from the head and written at the tail. */
package unnamed;

import java.io.EOFException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class Buffer {
    public Segment head;
    public long size;

    public Segment writableSegment(int needed) {
        if (head == null) {
            head = new Segment();
            head.next = head;
            head.prev = head;
            return head;
        }
        Segment tail = head.prev;
        if (tail.limit + needed > Segment.SIZE) {
            Segment added = new Segment();
            added.prev = tail;
            added.next = head;
            tail.next = added;
            head.prev = added;
            tail = added;
        }
        return tail;
    }

    public void write(byte[] source, int offset, int count) {
        while (count > 0) {
            Segment tail = writableSegment(1);
            int n = Math.min(count, Segment.SIZE - tail.limit);
            System.arraycopy(source, offset, tail.data, tail.limit, n);
            tail.limit += n;
            offset += n;
            count -= n;
            size += n;
        }
    }

    /** Writes one byte. */
    public void write(int b) {
        Segment tail = writableSegment(1);
        tail.data[tail.limit++] = (byte) b;
        size++;
    }

    public void writeUtf8(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        write(bytes, 0, bytes.length);
    }

    /** Moves byteCount bytes from the head of source to the end of this buffer. */
    public void write(long byteCount, Buffer source) {
        if (byteCount > source.size) {
            throw new IllegalArgumentException("byteCount > size");
        }
        while (byteCount > 0) {
            Segment s = source.head;
            int n = (int) Math.min(byteCount, s.limit - s.pos);
            write(s.data, s.pos, n);
            source.skip(n);
            byteCount -= n;
        }
    }

    /** Moves up to byteCount bytes into sink; -1 when this buffer is empty. */
    public long read(long byteCount, Buffer sink) {
        // Unlike Okio, which throws IllegalArgumentException for a negative byteCount, this stub
        // accepts it: the copy loop does not run and the negative count is returned.
        if (size == 0) {
            return -1L;
        }
        long n = Math.min(byteCount, size);
        sink.write(n, this);
        return n;
    }

    public void skip(long byteCount) {
        if (byteCount > size) {
            // Okio throws EOFException when too few bytes remain; this stub throws
            // IllegalArgumentException before skipping any.
            throw new IllegalArgumentException("byteCount > size");
        }
        while (byteCount > 0) {
            Segment s = head;
            int n = (int) Math.min(byteCount, s.limit - s.pos);
            s.pos += n;
            size -= n;
            byteCount -= n;
            if (s.pos == s.limit) {
                if (s.next == s) {
                    head = null;
                } else {
                    head = s.next;
                    s.prev.next = s.next;
                    s.next.prev = s.prev;
                }
            }
        }
    }

    public byte byteAt(long index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException();
        }
        Segment s = head;
        while (index >= s.limit - s.pos) {
            index -= s.limit - s.pos;
            s = s.next;
        }
        return s.data[(int) (s.pos + index)];
    }

    public byte readByte() throws EOFException {
        if (size == 0) {
            throw new EOFException();
        }
        byte b = head.data[head.pos];
        skip(1);
        return b;
    }

    public byte[] readByteArray(long byteCount) throws EOFException {
        if (byteCount > size) {
            throw new EOFException();
        }
        byte[] out = new byte[(int) byteCount];
        for (int i = 0; i < out.length; i++) {
            out[i] = byteAt(i);
        }
        skip(byteCount);
        return out;
    }

    public String readString(long byteCount, Charset charset) {
        try {
            return new String(readByteArray(byteCount), charset);
        } catch (EOFException e) {
            // Okio lets the EOFException through when too few bytes remain; this stub wraps it in
            // an IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
    }

    public ByteString readByteString(long byteCount) throws EOFException {
        return new ByteString(readByteArray(byteCount));
    }
}
