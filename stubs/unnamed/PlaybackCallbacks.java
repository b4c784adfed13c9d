/* Stand-in for the media library's component that a player listener of mode 0 keeps in step with the player: refreshed on changes, released on failure. */
package unnamed;

public interface PlaybackCallbacks {
    void refresh();

    void release();
}
