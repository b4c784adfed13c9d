/* Stand-in for the media library's seek map: the stream's duration and where to read from for a time. */
package unnamed;

public interface SeekMap {
    boolean isSeekable();

    long getDurationUs();

    SeekPoints getSeekPoints(long timeUs);
}
