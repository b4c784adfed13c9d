/* Stand-in for the media library's analytics listener, as far as the playback stats name it. */
package unnamed;

public interface StatsListener {
}
