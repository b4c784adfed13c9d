/* Stand-in for the image library's decode options; the decoders here read none of them. */
package unnamed;

public final class Options {
}
