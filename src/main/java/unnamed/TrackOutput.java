/*
 * Sink for one extracted track. It takes the track's format, then sample bytes read from input or
 * copied from a buffer, then per-sample time, flags, size and offset metadata.
 */
package unnamed;

public interface TrackOutput {
    void appendBytes(int length, ParsableByteArray byteBuffer2);

    int readFromInput(DataReader dataReader, int length, boolean allowEndOfInput);

    int readFromStream(DataReader dataReader, int length, boolean allowEndOfInput);

    void sampleMetadata(long timeUs, int flags, int size, int offset, ContentKey contentKey);

    void setFormat(MediaFormat mediaFormat);

    void writeSampleData(ParsableByteArray byteBuffer2, int length, int mode);
}
