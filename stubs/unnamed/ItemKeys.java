/* Stand-in for media library helpers: reading a FLAC seek table block and checking a size argument. */
package unnamed;

public final class ItemKeys {
    private ItemKeys() {
    }

    /** Reads a SEEKTABLE metadata block from its block header; placeholder points end the table. */
    public static DecoderCallbackInput readSeekTable(ByteBuffer2 data) {
        data.skipBytes(1);
        int count = data.readUInt24() / 18;
        long[] sampleNumbers = new long[count];
        long[] offsets = new long[count];
        int points = 0;
        for (; points < count; points++) {
            long sampleNumber = data.readUnsignedInt() << 32 | data.readUnsignedInt();
            if (sampleNumber == -1L) {
                break;
            }
            sampleNumbers[points] = sampleNumber;
            offsets[points] = data.readUnsignedInt() << 32 | data.readUnsignedInt();
            data.skipBytes(2);
        }
        return new DecoderCallbackInput(java.util.Arrays.copyOf(sampleNumbers, points), java.util.Arrays.copyOf(offsets, points));
    }

    public static int checkNonNegative(int value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
        return value;
    }
}
