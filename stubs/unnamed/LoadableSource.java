/* Stand-in for the media library's sequenceable loader: a period that loads on request. */
package unnamed;

public interface LoadableSource {
}
