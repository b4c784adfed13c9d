/* Stand-in for the media library's MIME type utilities: maps alias MIME types to the names the library uses. */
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
}
