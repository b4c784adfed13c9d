/* Stand-in for the media library's track selector, as far as its track-info factories see it: the owner of their capability checks. */
package unnamed;

public class TrackPicker {
}
