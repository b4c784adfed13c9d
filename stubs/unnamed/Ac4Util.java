/* Stand-in for the media library's AC-4 utilities: parses an AC-4 sync frame header (ETSI TS 103 190). */
package unnamed;

public final class Ac4Util {
    /** Samples per frame by frame rate index at 48 kHz; index 13 also holds at 44.1 kHz. */
    private static final int[] SAMPLE_COUNTS = {2002, 2000, 1920, 1601, 1600, 1001, 1000, 960, 800, 800, 480, 400, 400, 2048};

    private Ac4Util() {
    }

    /** Reads from the sync word; the frame size counts the header and, for sync word 0xAC41, the CRC. */
    public static Ac4Header parseAc4Header(BitReader bits) {
        int syncWord = bits.readBits(16);
        int frameSize = bits.readBits(16);
        int headerSize = 4;
        if (frameSize == 0xFFFF) {
            frameSize = bits.readBits(24);
            headerSize = 7;
        }
        frameSize += headerSize;
        if (syncWord == 0xAC41) {
            frameSize += 2;
        }
        if (bits.readBits(2) == 3) {
            readVariableBits(bits, 2);
        }
        // The media library adds a sample to some frames by this counter; here no frame gets one.
        bits.skipBits(10);
        if (bits.readBit() && bits.readBits(3) > 0) {
            bits.skipBits(2);
        }
        int sampleRate = bits.readBit() ? 48000 : 44100;
        int frameRateIndex = bits.readBits(4);
        int sampleCount = 0;
        if (sampleRate == 44100 ? frameRateIndex == 13 : frameRateIndex < SAMPLE_COUNTS.length) {
            sampleCount = SAMPLE_COUNTS[frameRateIndex];
        }
        return new Ac4Header(sampleRate, frameSize, sampleCount);
    }

    private static int readVariableBits(BitReader bits, int count) {
        int value = 0;
        while (true) {
            value += bits.readBits(count);
            if (!bits.readBit()) {
                return value;
            }
            value = (value + 1) << count;
        }
    }
}
