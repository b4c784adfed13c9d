/* Stand-in for the media library's HLS timestamp adjuster provider, which the chunk source only keeps. */
package unnamed;

public interface TimestampProvider {
}
