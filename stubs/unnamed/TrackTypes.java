/* Stand-in for the media library's track type check and track type names. */
package unnamed;

public final class TrackTypes {
    private TrackTypes() {
    }

    /** A known track type (audio 1 to image 5) as it is, anything else as unknown (-1). */
    public static int toTrackType(int type) {
        return type >= 0 && type <= 5 ? type : -1;
    }

    /** The name of a track type, for logs. */
    public static String trackTypeName(int trackType) {
        switch (trackType) {
            case 1:
                return "audio";
            case 2:
                return "video";
            case 3:
                return "text";
            case 4:
                return "image";
            case 5:
                return "metadata";
            default:
                // Default, unknown, none and camera-motion types give "?", while the library names
                // them.
                return trackType >= 10000 ? "custom (" + trackType + ")" : "?";
        }
    }
}
