/* Stand-in for the media library's MP4 sample size reader: sizes of the samples in a track's sample table. */
package unnamed;

public interface SampleReader {
    /** The size every sample has, or -1 when each is read. */
    int getLeftover();

    int getWidth();

    int readSample();
}
