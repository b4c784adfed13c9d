/* Stand-in for the media library's FLAC helper: the block size of a FLAC frame. */
package unnamed;

public final class FlacUtil {
    private FlacUtil() {
    }

    /** The block size that a FLAC frame header's block size code gives, reading the coded size for codes 6 and 7; -1 if reserved. */
    public static int readFrameBlockSize(int blockSizeKey, ParsableByteArray data) {
        switch (blockSizeKey) {
            case 1:
                return 192;
            case 2: case 3: case 4: case 5:
                return 576 << (blockSizeKey - 2);
            case 6:
                return data.readUnsignedByte() + 1;
            case 7:
                return data.readUnsignedShort() + 1;
            case 8: case 9: case 10: case 11: case 12: case 13: case 14: case 15:
                return 256 << (blockSizeKey - 8);
            default:
                return -1;
        }
    }
}
