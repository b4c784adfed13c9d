/* Stand-in for the media library's decoder output that a consumer is handed; no consumer reads it here. */
package unnamed;

public final class DecoderResult {
}
