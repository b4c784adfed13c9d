/* Stand-in for the media library's playback stats listener: frames dropped and skipped, the last load error and the format loading. */
package unnamed;

public final class SessionStats implements StatsListener {
    public long totalDroppedFrames;
    public long totalSkippedFrames;
    public ErrorInfo lastError;
    public MediaFormat currentFormat;
}
