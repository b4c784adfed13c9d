/* Stand-in for the media library's listener event: what one event does to one listener. */
package unnamed;

public interface ListenerEvent {
    void dispatch(Object listener);
}
