/* Stand-in for the media library's extractor output: hands out a track output per track id and takes the seek map. */
package unnamed;

public interface OggSetupReader {
    TrackOutput track(int id, int type);

    void endTracks();

    void seekMap(SeekMap seekMap);
}
