/* Stand-in for the I/O library's source of bytes, as far as the media files name it. */
package unnamed;

public interface Source {
}
