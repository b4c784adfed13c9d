/* Stand-in for the media library's playlist tracker: its playlist loaders. */
package unnamed;

public final class AdapterState {
    public final PlaylistSources sources = new PlaylistSources();
}
