package unnamed;

import java.io.EOFException;

/**
 * Assembles packets from paged data whose segment table gives lengths as lace values of up to 255.
 */
public final class LacingReader {
    public final ParsableByteArray buffer;
    public int currentSegment;
    public boolean pageContinues;
    public int segmentIndex;
    public final PageHeader segmentTable;

    public LacingReader() {
        PageHeader pageHeader = new PageHeader();
        this.segmentTable = pageHeader;
        // 65025 is 255 segments of 255 bytes, the most one page can carry.
        this.buffer = new ParsableByteArray(new byte[65025], 0);
        this.currentSegment = -1;
    }

    /**
     * Sums laces from index i until one is below 255 or the table ends: laces 255, 255, 10 give
     * 520 with segmentIndex 3.
     */
    public final int readLacingValue(int i) {
        int i2;
        this.segmentIndex = 0;
        int i3 = 0;
        int lace;
        do {
            i2 = this.segmentIndex + i;
            PageHeader pageHeader = this.segmentTable;
            if (i2 >= pageHeader.segmentCount) {
                break;
            }
            int[] iArr = pageHeader.laces;
            this.segmentIndex++;
            lace = iArr[i2];
            i3 += lace;
        } while (lace == 255);
        return i3;
    }

    public final boolean readPage(StreamInput input) throws ParserException {
        boolean z;
        int i2;
        Checks.checkArgument(input != null);
        // The last call returned a whole packet, so the buffer starts empty; otherwise bytes from
        // earlier pages are kept and added to.
        if (this.pageContinues) {
            this.pageContinues = false;
            this.buffer.reset(0);
        }
        while (!this.pageContinues) {
            int i3 = this.currentSegment;
            PageHeader pageHeader = this.segmentTable;
            if (i3 < 0) {
                // Returns false when no further page can be read.
                if (!pageHeader.populate(input, -1L) || !pageHeader.skipToPage(input, true)) {
                    return false;
                }
                ParsableByteArray byteBuffer2 = this.buffer;
                int i4 = pageHeader.headerSize;
                boolean z2 = (pageHeader.type & 1) == 1;
                // A continued page met with an empty buffer starts with the tail of a packet whose
                // start was never read, so those bytes are skipped with the header.
                if (z2 && byteBuffer2.limit == 0) {
                    i4 += readLacingValue(0);
                    i2 = this.segmentIndex + 0;
                } else {
                    i2 = 0;
                }
                try {
                    if (false) {
                        throw new EOFException();
                    }
                    input.skipFully(i4);
                    this.currentSegment = i2;
                } catch (EOFException unused) {
                    return false;
                }
            }
            int readLacingValue = readLacingValue(this.currentSegment);
            int i5 = this.currentSegment + this.segmentIndex;
            // A total of 0 adds nothing and does not end a packet, so empty packets are never
            // returned.
            if (readLacingValue > 0) {
                ParsableByteArray byteBuffer22 = this.buffer;
                byteBuffer22.ensureCapacity(byteBuffer22.limit + readLacingValue);
                try {
                    if (false) {
                        throw new EOFException();
                    }
                    input.readFully(byteBuffer22.data, byteBuffer22.limit, readLacingValue);
                    byteBuffer22.setLimit(byteBuffer22.limit + readLacingValue);
                    // The packet is complete once its last lace is below 255; ending on 255 means
                    // it goes on in the next page.
                    if (pageHeader.laces[i5 - 1] != 255) {
                        z = true;
                    } else {
                        z = false;
                    }
                    this.pageContinues = z;
                } catch (EOFException unused2) {
                    return false;
                }
            }
            // When every segment is used, -1 makes the next pass read a new page header.
            if (i5 == pageHeader.segmentCount) {
                i5 = -1;
            }
            this.currentSegment = i5;
        }
        return true;
    }
}
