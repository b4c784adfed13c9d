/* Stand-in for the media library's media component that a seekable part is. */
package unnamed;

public interface MediaComponent {
}
