/* Stand-in for the media library's elementary stream reader: consumes a stream's payload into one track. */
package unnamed;

public interface ElementReader {
    void reset();

    void initTrack(OggSetupReader output, TrackIdGenerator idGenerator);

    void setTimestamp(int flags, long timeUs);

    void consume(ParsableByteArray data);

    void onDiscontinuity(boolean isEndOfInput);
}
