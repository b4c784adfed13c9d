/* Stand-in for the media library's MIME type utilities: maps alias MIME types to the names the library uses, and tells a type's track type. */
package unnamed;

public final class MimeTypes {
    private MimeTypes() {
    }

    public static String normalizeMimeType(String mimeType) {
        if (mimeType == null) {
            return null;
        }
        mimeType = mimeType.toLowerCase(java.util.Locale.ROOT);
        switch (mimeType) {
            case "audio/x-flac":
                return "audio/flac";
            case "audio/mp3":
                return "audio/mpeg";
            case "audio/x-wav":
                return "audio/wav";
            default:
                return mimeType;
        }
    }

    public static boolean isImage(String mimeType) {
        return mimeType != null && mimeType.startsWith("image/");
    }

    /** 1 audio, 2 video, 3 text, 4 image, 5 metadata, -1 unknown. */
    public static int getTrackType(String mimeType) {
        if (mimeType == null) {
            return -1;
        }
        if (mimeType.startsWith("audio/")) {
            return 1;
        }
        if (mimeType.startsWith("video/")) {
            return 2;
        }
        if (mimeType.startsWith("text/") || mimeType.equals("application/x-subrip") || mimeType.equals("application/ttml+xml")) {
            return 3;
        }
        if (isImage(mimeType)) {
            return 4;
        }
        // The library also maps cea-608, SCTE-35 and camera-motion types; here they give -1.
        return mimeType.equals("application/id3") || mimeType.equals("application/x-emsg") ? 5 : -1;
    }
}
