/*
 * Holds a box's 32-bit type and its size. read fills the scratch buffer with exactly 8 bytes,
 * takes the type from the first four and an unsigned size from the next four.
 */
package unnamed;

public final class BoxHeader {
    public final long size;

    public final int type;

    public BoxHeader(int type, long size) {
        // A negative size is rejected here, while read uses the unchecked constructor because
        // readUnsignedInt cannot yield a negative value.
        Checks.checkArgument(size >= 0);
        this.type = type;
        this.size = size;
    }

    public static BoxHeader read(ExtractorInput input, ParsableByteArray buffer) {
        input.readFully(buffer.data, 0, 8);
        buffer.setPosition(0);

        int type = buffer.readInt();
        long size = buffer.readUnsignedInt();
        return new BoxHeader(type, size, false);
    }

    public boolean isSupported() {
        // Only type values 0 and 1 count as supported; every other value returns false.
        return this.type == 0 || this.type == 1;
    }

    // creates the header without checking the size
    public BoxHeader(int type, long size, boolean unchecked) {
        this.type = type;
        this.size = size;
    }
}
