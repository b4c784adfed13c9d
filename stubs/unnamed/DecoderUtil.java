/* Stand-in for the media library's decoder helpers: the other mime type that a format may be decoded as (Dolby Vision as HEVC or AVC). */
package unnamed;

public final class DecoderUtil {
    private DecoderUtil() {
    }

    public static String alternativeMimeType(MediaFormat format) {
        // This stub always gives HEVC; the media library picks HEVC or AVC by Dolby Vision
        // profile.
        return "video/dolby-vision".equals(format.sampleMimeType) ? "video/hevc" : null;
    }
}
