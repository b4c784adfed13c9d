/* Stand-in for the I/O library's selection options, as far as the media files name them. */
package unnamed;

public final class Options {
}
