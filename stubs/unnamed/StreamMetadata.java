/* Stand-in for the media library's FLAC stream info, as far as seeking reads it: the sample rate and the number of samples. */
package unnamed;

public final class StreamMetadata {
    public final int sampleRate;
    public final long totalSamples;

    public StreamMetadata(int sampleRate, long totalSamples) {
        this.sampleRate = sampleRate;
        this.totalSamples = totalSamples;
    }
}
