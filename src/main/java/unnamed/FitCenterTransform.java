/*
 * Scales a bitmap to fit inside the target size through BitmapScaling.fitCenter. The transform
 * holds no state, so every instance is equal, returns one fixed hash code and writes the same
 * fixed bytes into disk cache keys.
 */
package unnamed;

import android.graphics.Bitmap;

import java.security.MessageDigest;

public final class FitCenterTransform extends BitmapTransform {
    public static final byte[] ID_BYTES = "com.bumptech.glide.load.resource.bitmap.FitCenter".getBytes(CacheKey.CHARSET);

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof FitCenterTransform;
    }

    @Override
    public final int hashCode() {
        return 1572326941;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }

    @Override
    public final Bitmap transform(BitmapStore bitmapStore, Bitmap bitmap, int width, int height) {
        return BitmapScaling.fitCenter(bitmapStore, bitmap, width, height);
    }
}
