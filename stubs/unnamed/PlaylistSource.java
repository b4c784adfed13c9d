/* Stand-in for the media library's HLS extractor factory, which the chunk source only keeps. */
package unnamed;

public interface PlaylistSource {
}
