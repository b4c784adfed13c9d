/* Stand-in for the media library's sample output target that a chunk extractor or a period hands samples to. */
package unnamed;

public interface OutputSink {
}
