/* Stand-in for the media library's sample stream: a renderer's source of formats and samples. */
package unnamed;

public interface SampleStream {
    boolean isReady();

    void maybeThrowError();

    /** -5 when a format was read into formatHolder, -4 when a sample or the end was read into buffer, -3 when nothing was read. */
    int readData(FormatHolder formatHolder, DecoderBuffer buffer, int readFlags);

    int skipData(long positionUs);
}
