/* Stand-in for the media library's track selection parameters, as far as the media files read them. */
package unnamed;

public class TrackParameters {
    /** Whether tracks that exceed the renderer's capabilities may still be selected. */
    public boolean exceedCapabilities;
}
