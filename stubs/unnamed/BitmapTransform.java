/* Stand-in for the image library's bitmap transformation: a bitmap change that is also a part of the disk cache key. */
package unnamed;

import android.graphics.Bitmap;

import java.security.MessageDigest;

public abstract class BitmapTransform {
    public abstract void updateDiskCacheKey(MessageDigest messageDigest);

    public abstract Bitmap transform(BitmapStore bitmapStore, Bitmap bitmap, int width, int height);
}
