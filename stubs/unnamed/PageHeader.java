/* Stand-in for the media library's Ogg page header: finds the next page and peeks its header and segment table. */
package unnamed;

public final class PageHeader {
    private static final int CAPTURE_PATTERN = 0x4F676753; // OggS
    public final int[] laces = new int[255];
    private final ParsableByteArray scratch = new ParsableByteArray(255);
    public int type;
    public long granulePosition;
    public int segmentCount;
    public int headerSize;
    public int bodySize;

    /** Skips to the next capture pattern, at most limit bytes on (-1 for no limit); false at the end. */
    public boolean populate(StreamInput input, long limit) {
        input.resetPeek();
        for (long skipped = 0; limit == -1 || skipped + 4 <= limit; skipped++) {
            if (!input.peekFully(scratch.data, 0, 4, true)) {
                return false;
            }
            scratch.setPosition(0);
            scratch.setLimit(4);
            input.resetPeek();
            if (scratch.readInt() == CAPTURE_PATTERN) {
                return true;
            }
            input.skipFully(1);
        }
        // When no page is found, the library's version skips on to the limit or the end; this stub
        // stays put.
        return false;
    }

    /** Peeks the page header; with quiet, a missing or bad header gives false instead of an exception. */
    public boolean skipToPage(StreamInput input, boolean quiet) throws ParserException {
        input.resetPeek();
        scratch.reset(27);
        if (!input.peekFully(scratch.data, 0, 27, quiet) || scratch.readInt() != CAPTURE_PATTERN || scratch.readUnsignedByte() != 0) {
            if (quiet) {
                return false;
            }
            throw ParserException.create("unsupported Ogg page header", null);
        }
        type = scratch.readUnsignedByte();
        granulePosition = scratch.readLittleEndianUnsignedInt() | scratch.readLittleEndianUnsignedInt() << 32;
        scratch.skipBytes(12);
        segmentCount = scratch.readUnsignedByte();
        headerSize = 27 + segmentCount;
        scratch.reset(segmentCount);
        input.peek(scratch.data, 0, segmentCount);
        bodySize = 0;
        for (int i = 0; i < segmentCount; i++) {
            laces[i] = scratch.readUnsignedByte();
            bodySize += laces[i];
        }
        return true;
    }
}
