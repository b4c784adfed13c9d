/* Stand-in for the media library's EBML variable-length integer reader: the number of leading zero bits of the first byte gives how many bytes follow. */
package unnamed;

public final class VarintReader {
    private final byte[] scratch = new byte[8];
    /** The length in bytes of the last varint read. */
    public int lastLength;

    /**
     * Reads one varint of at most maximumAllowedLength bytes; with removeLengthMask the length
     * marker bit is cleared from the value. -1 at the end of the input when allowEndOfInput.
     */
    public long readUnsignedVarint(ExtractorInput input, boolean allowEndOfInput, boolean removeLengthMask, int maximumAllowedLength) throws ParserException {
        int read;
        while ((read = input.read(scratch, 0, 1)) == 0) {
        }
        if (read == -1) {
            if (allowEndOfInput) {
                return -1;
            }
            throw ParserException.malformed("Unexpected end of input in a varint", null);
        }
        int first = scratch[0] & 0xff;
        int length = 1;
        while (length <= 8 && (first & (0x100 >> length)) == 0) {
            length++;
        }
        // Unlike the media library, which returns -2 for an over-long varint, this stub throws.
        if (length > maximumAllowedLength) {
            throw ParserException.malformed("No valid varint length mask found", null);
        }
        input.readFully(scratch, 1, length - 1);
        long value = removeLengthMask ? first & ~(0x100 >> length) : first;
        for (int i = 1; i < length; i++) {
            value = value << 8 | scratch[i] & 0xff;
        }
        lastLength = length;
        return value;
    }
}
