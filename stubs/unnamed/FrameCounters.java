/* Stand-in for the media library's dropped-frame report: frames dropped and skipped since the last one. */
package unnamed;

public final class FrameCounters {
    public final int droppedFrames;
    public final int skippedFrames;

    public FrameCounters(int droppedFrames, int skippedFrames) {
        this.droppedFrames = droppedFrames;
        this.skippedFrames = skippedFrames;
    }
}
