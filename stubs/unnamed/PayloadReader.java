/* Stand-in for the media library's transport stream payload reader: reads one elementary stream's packets. */
package unnamed;

public interface PayloadReader {
    void init(TimestampSource timestampSource, OggSetupReader output, TrackIdGenerator idGenerator);

    /** Flag 1 marks the start of a payload unit. */
    void consume(int flags, ParsableByteArray data);

    void seek();
}
