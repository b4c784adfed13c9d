/*
 * Steps through one track's samples and writes each sample's encryption header to a TrackOutput.
 * The constructor sets the output's format from the track and calls reset. advance moves
 * sampleIndex and, when subsampleEncryption is set, the position within the current run. flags and
 * writeEncryption both find the active box through currentEncryption, reading fragment state for
 * the current sampleIndex.
 */
package unnamed;

public final class SampleWriter {
    public boolean subsampleEncryption;
    public int sampleIndex;
    public final FragmentData fragment;
    public final ParsableByteArray ivBuffer;
    public final ParsableByteArray headerBuffer;
    public final TrackOutput output;
    public final ParsableByteArray flagBuffer;
    public SampleTable trackFragment;
    public SampleDefaults encryption;
    public int groupIndex;
    public int subsampleIndex;
    public int position;

    public SampleWriter(TrackOutput trackOutput, SampleTable sampleTable, SampleDefaults defaultSampleValues) {
        this.output = trackOutput;
        this.trackFragment = sampleTable;
        this.encryption = defaultSampleValues;
        this.fragment = new FragmentData();
        this.headerBuffer = new ParsableByteArray();
        this.flagBuffer = new ParsableByteArray(1);
        this.ivBuffer = new ParsableByteArray();
        this.trackFragment = sampleTable;
        this.encryption = defaultSampleValues;
        trackOutput.setFormat(sampleTable.track.format);
        reset();
    }

    /**
     * Returns true while the current run still has samples. With runSampleCounts[0] = 3, two calls
     * move subsampleIndex to 1 and 2 and return true. The third reaches 3, moves groupIndex to 1,
     * resets subsampleIndex and returns false. Without subsampleEncryption only sampleIndex moves
     * and the result is always false.
     */
    public final boolean advance() {
        this.sampleIndex++;
        if (!this.subsampleEncryption) {
            return false;
        }
        int nextIndex = this.subsampleIndex + 1;
        this.subsampleIndex = nextIndex;
        int[] runSampleCounts = this.fragment.runSampleCounts;
        int group = this.groupIndex;
        if (nextIndex != runSampleCounts[group]) {
            return true;
        }
        this.groupIndex = group + 1;
        this.subsampleIndex = 0;
        return false;
    }

    /**
     * A box set on the fragment wins over the track's box at the fragment's description index.
     * Null comes back when subsampleEncryption is off, when no box exists, or when the box is not
     * marked encrypted.
     */
    public final EncryptionBox currentEncryption() {
        if (this.subsampleEncryption) {
            FragmentData fragmentData = this.fragment;
            SampleDefaults defaults = fragmentData.defaults;
            int descriptionIndex = defaults.descriptionIndex;
            EncryptionBox encryptionBox = fragmentData.encryptionBox;
            if (encryptionBox == null) {
                encryptionBox = this.trackFragment.track.encryptionBoxes[descriptionIndex];
            }
            if (encryptionBox != null && encryptionBox.encrypted) {
                return encryptionBox;
            }
        }
        return null;
    }

    /**
     * Base flags come from the sample table, or are 1 for a sync sample and 0 otherwise when
     * fragment sync flags apply. Bit 30 (1073741824) is added whenever currentEncryption returns a
     * box.
     */
    public final int flags() {
        int i;
        if (!this.subsampleEncryption) {
            i = this.trackFragment.flags[this.sampleIndex];
        } else if (this.fragment.syncFlags[this.sampleIndex]) {
            i = 1;
        } else {
            i = 0;
        }
        if (currentEncryption() != null) {
            return i | 1073741824;
        }
        return i;
    }

    /**
     * Writes a flag byte, the IV and optional subsample data, and returns the number of bytes
     * written. It returns 0 and writes nothing when the sample has no active encryption. A
     * non-zero clearHeaderSize forces subsample data.
     */
    public final int writeEncryption(int sampleSize, int clearHeaderSize) {
        ParsableByteArray header = this.headerBuffer;
        EncryptionBox currentEncryption = currentEncryption();
        int writeSubsamples = 0;
        if (currentEncryption == null) {
            return 0;
        }
        int ivSize = currentEncryption.ivSize;
        FragmentData fragmentData = this.fragment;
        ParsableByteArray byteBuffer2;
        // A non-zero ivSize reads a per-sample IV from the fragment's encryption data. Zero writes
        // the box's constant IV instead, and the IV's length becomes the size.
        if (ivSize != 0) {
            byteBuffer2 = fragmentData.encryptionData;
        } else {
            byte[] bArr = currentEncryption.constantIv;
            int length = bArr.length;
            byteBuffer2 = this.ivBuffer;
            byteBuffer2.setData(bArr, length);
            ivSize = bArr.length;
        }
        int i6 = this.sampleIndex;
        boolean hasSubsampleData = fragmentData.hasEncryptionData && fragmentData.hasSubsamples[i6];
        if (hasSubsampleData || clearHeaderSize != 0) {
            writeSubsamples = 1;
        }
        // One byte: high bit marks subsample data, the rest is the IV size.
        this.flagBuffer.data[0] = (byte) (ivSize | (writeSubsamples != 0 ? 128 : 0));
        // For an 8-byte IV with subsample data the byte is 8 | 128 = 136; without subsample data
        // it is 8.
        this.flagBuffer.setPosition(0);
        this.output.writeSampleData(this.flagBuffer, 1, 1);
        this.output.writeSampleData(byteBuffer2, ivSize, 1);
        if (writeSubsamples == 0) {
            return ivSize + 1;
        }
        if (!hasSubsampleData) {
            // This writes one subsample entry: count 1, clearHeaderSize clear bytes, sampleSize
            // encrypted bytes. With an 8-byte IV, it returns 17.
            header.reset(8);
            byte[] a = header.data;
            a[0] = 0;
            a[1] = 1;
            a[2] = (byte) ((clearHeaderSize >> 8) & 255);
            a[3] = (byte) (clearHeaderSize & 255);
            a[4] = (byte) ((sampleSize >> 24) & 255);
            a[5] = (byte) ((sampleSize >> 16) & 255);
            a[6] = (byte) ((sampleSize >> 8) & 255);
            a[7] = (byte) (sampleSize & 255);
            this.output.writeSampleData(header, 8, 1);
            return ivSize + 1 + 8;
        }
        ParsableByteArray subsampleData = fragmentData.encryptionData;
        int subsampleCount = subsampleData.readUnsignedShort();
        // readUnsignedShort moved two bytes forward; stepping back keeps the count so it is copied
        // along with the entries.
        subsampleData.skipBytes(-2);
        // The size is two count bytes plus six bytes per entry, a 16-bit clear size and a 32-bit
        // encrypted size as in the layout above; three entries give 20 bytes.
        int subsampleDataSize = (subsampleCount * 6) + 2;
        if (clearHeaderSize != 0) {
            header.reset(subsampleDataSize);
            byte[] a2 = header.data;
            subsampleData.readBytes(a2, 0, subsampleDataSize);
            // The first entry's 16-bit clear count is raised by clearHeaderSize in the copy. Values
            // above 65535 are truncated.
            int clearCount = (((a2[2] & 255) << 8) | (a2[3] & 255)) + clearHeaderSize;
            a2[2] = (byte) ((clearCount >> 8) & 255);
            a2[3] = (byte) (clearCount & 255);
        } else {
            // No change is needed, so the entries are written straight from the fragment's buffer.
            header = subsampleData;
        }
        this.output.writeSampleData(header, subsampleDataSize, 1);
        return ivSize + 1 + subsampleDataSize;
    }

    /**
     * Clears the fragment state and every counter so writing restarts at the first sample; the
     * constructor calls it as well.
     */
    public final void reset() {
        FragmentData fragmentData = this.fragment;
        fragmentData.runCount = 0;
        fragmentData.nextDecodeTime = 0;
        fragmentData.decodeTimeIncludesMoov = false;
        fragmentData.hasEncryptionData = false;
        fragmentData.encryptionDataPending = false;
        fragmentData.encryptionBox = null;
        this.sampleIndex = 0;
        this.groupIndex = 0;
        this.subsampleIndex = 0;
        this.position = 0;
        this.subsampleEncryption = false;
    }
}
