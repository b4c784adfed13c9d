/* Stand-in for the media library's track type check. */
package unnamed;

public final class TrackTypes {
    private TrackTypes() {
    }

    /** A known track type (audio 1 to image 5) as it is, anything else as unknown (-1). */
    public static int toTrackType(int type) {
        return type >= 0 && type <= 5 ? type : -1;
    }
}
