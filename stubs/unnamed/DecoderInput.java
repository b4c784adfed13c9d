/* Stand-in for the media library's subtitle output options that a decoder is given; no decoder reads them. */
package unnamed;

public final class DecoderInput {
}
