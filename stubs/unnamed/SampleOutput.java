/* Stand-in for the media library's track output, as far as caption samples go to it. */
package unnamed;

public interface SampleOutput {
    void sampleData(long timeUs, ParsableByteArray data);
}
