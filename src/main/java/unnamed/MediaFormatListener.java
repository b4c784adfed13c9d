/*
 * Callback told when the output format changes at a given presentation time.
 */
package unnamed;

public interface MediaFormatListener {
    void onFormatChanged(long presentationTimeUs, long releaseTimeNs, MediaFormat format, android.media.MediaFormat mediaFormat);
}
