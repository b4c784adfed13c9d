/* Stand-in for the media library's track-info factory: the candidates of one track group on one renderer, with the renderer's support of each track. */
package unnamed;

public interface TrackInfoFactory {
    ImmutableList create(int rendererIndex, TrackGroupArray group, int[] support);
}
