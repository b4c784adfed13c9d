/* Stand-in for the image library's default image header parser: tells WebP and AVIF, still or animated, from their first bytes. */
package unnamed;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class HeaderParser {
    public static final int RIFF = 0x52494646;
    public static final int WEBP = 0x57454250;
    public static final int VP8X = 0x56503858;
    public static final int FTYP = 0x66747970;

    public ImageHeaderParser$ImageType getType(ByteBuffer data) {
        ByteBuffer buf = data.duplicate().order(ByteOrder.BIG_ENDIAN);
        int start = buf.position();
        if (buf.remaining() < 12) {
            return ImageHeaderParser$ImageType.UNKNOWN;
        }
        if (buf.getInt(start) == RIFF && buf.getInt(start + 8) == WEBP) {
            // An extended (VP8X) header carries the animation flag in its first flag byte.
            boolean animated = buf.remaining() >= 21 && buf.getInt(start + 12) == VP8X && (buf.get(start + 20) & 0x02) != 0;
            return animated ? ImageHeaderParser$ImageType.ANIMATED_WEBP : ImageHeaderParser$ImageType.WEBP;
        }
        if (buf.getInt(start + 4) == FTYP) {
            // The major brand "avis" is an AVIF image sequence, "avif" a still AVIF.
            String brand = new String(new byte[] {buf.get(start + 8), buf.get(start + 9), buf.get(start + 10), buf.get(start + 11)}, CacheKey.CHARSET);
            if (brand.equals("avis")) {
                return ImageHeaderParser$ImageType.ANIMATED_AVIF;
            }
            if (brand.equals("avif")) {
                return ImageHeaderParser$ImageType.AVIF;
            }
        }
        // JPEG, PNG and GIF give UNKNOWN here, unlike Glide, which names each.
        return ImageHeaderParser$ImageType.UNKNOWN;
    }
}
