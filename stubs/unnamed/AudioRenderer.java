/* Stand-in for the media library's audio renderer, as far as its audio sink hooks use it: its event dispatcher. */
package unnamed;

public class AudioRenderer {
    public EventDispatcher eventDispatcher;
}
