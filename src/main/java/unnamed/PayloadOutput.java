/*
 * Callbacks for item selection, playback results, track setup from an Ogg setup reader, and
 * section data.
 */
package unnamed;

public interface PayloadOutput {
    void onItemSelected(ListItem item);

    void onPlaybackResult(PlaybackItem item, PayloadKey key, PlaybackResult result);

    void createTracks(TimestampSource timestampSource, OggSetupReader output, TrackIdGenerator idGenerator);

    void consume(ParsableByteArray sectionData);
}
