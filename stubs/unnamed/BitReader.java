/* Stand-in for the media library's parsable bit array: reads big-endian bit fields from a byte array. */
package unnamed;

public final class BitReader {
    public final byte[] data;
    /**
     * Nothing here checks limit; the library asserts that each move and read stays within it.
     */
    public final int limit;
    private int bitPosition;

    public BitReader(byte[] data, int limit) {
        this.data = data;
        this.limit = limit;
    }

    public int getPosition() {
        return bitPosition;
    }

    public void setPosition(int position) {
        bitPosition = position;
    }

    public void skipBits(int count) {
        bitPosition += count;
    }

    public void skipBit() {
        bitPosition++;
    }

    public boolean readBit() {
        return readBits(1) == 1;
    }

    public int readBits(int count) {
        int value = 0;
        for (int i = 0; i < count; i++, bitPosition++) {
            value = value << 1 | (data[bitPosition >> 3] >> (7 - (bitPosition & 7)) & 1);
        }
        return value;
    }

    public void byteAlign() {
        bitPosition = (bitPosition + 7) & ~7;
    }
}
