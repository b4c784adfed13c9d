/*
 * Stand-in for the image library's bitmap pool adapter (kind 18): a pool that keeps nothing, so each
 * get makes a new bitmap and a bitmap put back is left to the garbage collector.
 */
package unnamed;

import android.graphics.Bitmap;

public class ResourceCache implements BitmapStore {
    public final int kind;

    public ResourceCache(int kind) {
        this.kind = kind;
    }

    @Override
    public Bitmap get(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config == null ? Bitmap.Config.ARGB_8888 : config);
    }

    /**
     * Glide's pool adapter recycles it here instead.
     */
    @Override
    public void put(Bitmap bitmap) {
        // Nothing is kept: a view may still show the bitmap, so it isn't recycled here.
    }
}
