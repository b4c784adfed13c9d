/*
 * Reassembles packets from pages whose bodies are split into segments by a lace table. Each page
 * header is read into segmentTable, laces are summed into packet lengths, and the bytes are
 * appended to a reusable buffer until a lace below 255 ends the packet. currentSegment carries the
 * position across calls, with -1 meaning a new page header must be read, so a packet that spans
 * pages keeps growing in buffer. readPage returns true once buffer holds a whole packet.
 */
package unnamed;

import java.io.EOFException;

public final class LacingReader {
    public final ParsableByteArray buffer;
    public int currentSegment;
    public boolean packetComplete;
    public int segmentIndex;
    public final PageHeader segmentTable;

    public LacingReader() {
        PageHeader pageHeader = new PageHeader();
        this.segmentTable = pageHeader;
        // 65025 is 255 × 255; ensureCapacity in readPage grows the array when a packet needs more.
        this.buffer = new ParsableByteArray(new byte[65025], 0);
        this.currentSegment = -1;
    }

    /**
     * Sums laces from startSegment until one is below 255 or the table ends: laces 255, 255, 10
     * give 520 with segmentIndex 3.
     */
    public final int readLacingValue(int startSegment) {
        int segment;
        this.segmentIndex = 0;
        int size = 0;
        int lace;
        do {
            segment = this.segmentIndex + startSegment;
            PageHeader pageHeader = this.segmentTable;
            // Stopping at the table's end means a run of 255 laces that closes a page yields only
            // a partial length; readPage continues it on the next page.
            if (segment >= pageHeader.segmentCount) {
                break;
            }
            int[] laces = pageHeader.laces;
            this.segmentIndex++;
            lace = laces[segment];
            size += lace;
        } while (lace == 255);
        return size;
    }

    public final boolean readPage(StreamInput input) throws ParserException {
        boolean complete;
        int firstSegment;
        Checks.checkArgument(input != null);
        // The previous packet stays in buffer until the next call, which clears it before reading
        // more.
        if (this.packetComplete) {
            this.packetComplete = false;
            this.buffer.reset(0);
        }
        while (!this.packetComplete) {
            int segment = this.currentSegment;
            PageHeader pageHeader = this.segmentTable;
            if (segment < 0) {
                if (!pageHeader.populate(input, -1L) || !pageHeader.skipToPage(input, true)) {
                    return false;
                }
                ParsableByteArray packet = this.buffer;
                int bytesToSkip = pageHeader.headerSize;
                boolean continued = (pageHeader.type & 1) == 1;
                // A continued page with an empty buffer starts in the middle of a packet, so its
                // leading laces are skipped along with the header: a 27-byte header with laces
                // 255, 100 skips 382 bytes and starts at segment 2.
                if (continued && packet.limit == 0) {
                    bytesToSkip += readLacingValue(0);
                    firstSegment = this.segmentIndex + 0;
                } else {
                    firstSegment = 0;
                }
                try {
                    if (false) {
                        throw new EOFException();
                    }
                    input.skipFully(bytesToSkip);
                    this.currentSegment = firstSegment;
                } catch (EOFException unused) {
                    return false;
                }
            }
            int size = readLacingValue(this.currentSegment);
            int nextSegment = this.currentSegment + this.segmentIndex;
            if (size > 0) {
                ParsableByteArray packet = this.buffer;
                packet.ensureCapacity(packet.limit + size);
                try {
                    if (false) {
                        throw new EOFException();
                    }
                    input.readFully(packet.data, packet.limit, size);
                    packet.setLimit(packet.limit + size);
                    // A final lace of 255 means the packet runs on past this run, possibly onto
                    // the next page; a zero-length run reads nothing and leaves packetComplete
                    // unchanged.
                    if (pageHeader.laces[nextSegment - 1] != 255) {
                        complete = true;
                    } else {
                        complete = false;
                    }
                    this.packetComplete = complete;
                } catch (EOFException unused) {
                    return false;
                }
            }
            if (nextSegment == pageHeader.segmentCount) {
                nextSegment = -1;
            }
            this.currentSegment = nextSegment;
        }
        return true;
    }
}
