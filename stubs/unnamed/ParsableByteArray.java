/* Stand-in for the media library's parsable byte array: a byte array with a read position and a limit, read big-endian unless named otherwise. */
package unnamed;

import java.nio.charset.Charset;
import java.util.Arrays;

public final class ParsableByteArray {
    public byte[] data;
    public int position;
    public int limit;

    public ParsableByteArray() {
        this.data = Util.EMPTY_BYTES;
    }

    public ParsableByteArray(int limit) {
        this.data = new byte[limit];
        this.limit = limit;
    }

    public ParsableByteArray(byte[] data) {
        this(data, data.length);
    }

    public ParsableByteArray(byte[] data, int limit) {
        this.data = data;
        this.limit = limit;
    }

    public void reset(int limit) {
        setData(data.length < limit ? new byte[limit] : data, limit);
    }

    public void setData(byte[] data, int limit) {
        this.data = data;
        this.limit = limit;
        this.position = 0;
    }

    public void ensureCapacity(int capacity) {
        if (capacity > data.length) {
            data = Arrays.copyOf(data, capacity);
        }
    }

    public int bytesLeft() {
        return limit - position;
    }

    public int bytesRemaining() {
        return bytesLeft();
    }

    public int remaining() {
        return bytesLeft();
    }

    public void setLimit(int limit) {
        Checks.checkArgument(limit >= 0 && limit <= data.length);
        this.limit = limit;
    }

    public void setPosition(int position) {
        Checks.checkArgument(position >= 0 && position <= limit);
        this.position = position;
    }

    public void skipBytes(int count) {
        setPosition(position + count);
    }

    public void skip(int count) {
        skipBytes(count);
    }

    public void readBytes(byte[] buffer, int offset, int length) {
        System.arraycopy(data, position, buffer, offset, length);
        position += length;
    }

    public byte readByte() {
        return data[position++];
    }

    public int readUnsignedByte() {
        return data[position++] & 0xFF;
    }

    public int readUnsignedShort() {
        return readUnsignedByte() << 8 | readUnsignedByte();
    }

    public int readUShort() {
        return readUnsignedShort();
    }

    public int readUInt24() {
        return readUnsignedShort() << 8 | readUnsignedByte();
    }

    public int readInt() {
        return readUnsignedShort() << 16 | readUnsignedShort();
    }

    public long readUnsignedInt() {
        return readInt() & 0xFFFFFFFFL;
    }

    public long readLittleEndianUnsignedInt() {
        long value = readUnsignedByte() | readUnsignedByte() << 8 | readUnsignedByte() << 16;
        return value | (long) readUnsignedByte() << 24;
    }

    /** Four bytes of seven value bits each, as in an ID3 tag size. */
    public int readSyncSafeInt() {
        return readUnsignedByte() << 21 | readUnsignedByte() << 14 | readUnsignedByte() << 7 | readUnsignedByte();
    }

    public String readString(int length, Charset charset) {
        String value = new String(data, position, length, charset);
        position += length;
        return value;
    }

    /** Reads a UTF-8 style coded number of up to seven bytes, as in a FLAC frame header. */
    public long readUtf8EncodedLong() {
        int first = data[position];
        int length = 0;
        for (int bit = 7; bit >= 0; bit--) {
            if ((first & (1 << bit)) == 0) {
                length = bit < 6 ? 7 - bit : bit == 7 ? 1 : 0;
                break;
            }
        }
        if (length == 0) {
            throw new NumberFormatException("Invalid UTF-8 sequence first byte: " + first);
        }
        long value = first & (length == 1 ? 0x7F : (1 << (7 - length)) - 1);
        for (int i = 1; i < length; i++) {
            int next = data[position + i];
            if ((next & 0xC0) != 0x80) {
                throw new NumberFormatException("Invalid UTF-8 sequence continuation byte: " + next);
            }
            value = value << 6 | (next & 0x3F);
        }
        position += length;
        return value;
    }
}
