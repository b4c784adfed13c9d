/* Stand-in for the media library's track selection parameters, as far as the player's listeners name them: the player's track selection state. */
package unnamed;

public final class TrackSelectionParameters {
    public final PlaybackState state;

    public TrackSelectionParameters(PlaybackState state) {
        this.state = state;
    }
}
