/* Stand-in for the media library's AC-4 sync frame header: sample rate, whole frame size and samples per frame. */
package unnamed;

public final class Ac4Header {
    public final int sampleRate;
    public final int frameSize;
    public final int sampleCount;

    public Ac4Header(int sampleRate, int frameSize, int sampleCount) {
        this.sampleRate = sampleRate;
        this.frameSize = frameSize;
        this.sampleCount = sampleCount;
    }
}
