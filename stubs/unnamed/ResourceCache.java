/*
 * Stand-in for three library objects of that name: for the image library (kind 18) the bitmap pool
 * adapter, a pool that keeps nothing, so each get makes a new bitmap and a bitmap put back is left
 * to the garbage collector; for HTTP/2 (kind 0) the push observer, which refuses pushed streams;
 * and for the media library (DEFAULT) the metadata decoder factory: the decoders it has, chosen by
 * MIME type.
 */
package unnamed;

import android.graphics.Bitmap;

public class ResourceCache implements BitmapStore {
    /** The metadata decoder factory; decodes ICY metadata. */
    public static final ResourceCache DEFAULT = new ResourceCache(-1);

    public final int kind;

    public ResourceCache(int kind) {
        this.kind = kind;
    }

    @Override
    public Bitmap get(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config == null ? Bitmap.Config.ARGB_8888 : config);
    }

    @Override
    public void put(Bitmap bitmap) {
        // Nothing is kept: a view may still show the bitmap, so it isn't recycled here.
    }

    public boolean supportsFormat(MediaFormat format) {
        return "application/x-icy".equals(format.sampleMimeType);
    }

    public MetadataDecoder createDecoder(MediaFormat format) {
        if (supportsFormat(format)) {
            return new IcyMetadataDecoder();
        }
        throw new IllegalArgumentException("Attempted to create decoder for unsupported MIME type: " + format.sampleMimeType);
    }
}
