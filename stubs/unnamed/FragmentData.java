/* Stand-in for the media library's MP4 track fragment: a fragment's runs, sample flags and sample encryption data. */
package unnamed;

public final class FragmentData {
    public SampleDefaults defaults;
    public int runCount;
    public int[] runSampleCounts = new int[0];
    public boolean[] syncFlags = new boolean[0];
    public long nextDecodeTime;
    public boolean decodeTimeIncludesMoov;
    public boolean hasEncryptionData;
    public boolean encryptionDataPending;
    public EncryptionBox encryptionBox;
    public boolean[] hasSubsamples = new boolean[0];
    public final ParsableByteArray encryptionData = new ParsableByteArray();
}
