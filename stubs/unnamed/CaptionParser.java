/* Stand-in for the media library's caption (SEI) reader helper: hands a caption sample to each output. */
package unnamed;

public final class CaptionParser {
    private CaptionParser() {
    }

    public static void consume(long timeUs, ParsableByteArray data, SampleOutput[] outputs) {
        for (SampleOutput output : outputs) {
            // The media library extracts caption messages first; here outputs get the raw data.
            output.sampleData(timeUs, data);
        }
    }
}
