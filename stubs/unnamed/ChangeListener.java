/* Stand-in for the media library's change listener. */
package unnamed;

public interface ChangeListener {
    void dispatchChanged(boolean changed);
}
