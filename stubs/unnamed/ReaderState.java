/* Stand-in for the media library's caption (SEI) reader: the track outputs that its caption samples go to. */
package unnamed;

public final class ReaderState {
    public final SampleOutput[] outputs;

    public ReaderState(SampleOutput[] outputs) {
        this.outputs = outputs;
    }
}
