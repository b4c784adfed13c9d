/* Stand-in for the media library's renderer capabilities flags. */
package unnamed;

public final class MediaSupport {
    private MediaSupport() {
    }

    /** Format support (bits 0-2) with the adaptive, tunneling and hardware acceleration flags. */
    public static int create(int formatSupport, int adaptiveSupport, int tunnelingSupport, int hardwareAcceleration) {
        return formatSupport | adaptiveSupport | tunnelingSupport | hardwareAcceleration;
    }
}
