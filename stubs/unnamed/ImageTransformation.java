/* Stand-in for the image library's centre-crop transformation: scales a picture to cover width x height and crops the overflow evenly. */
package unnamed;

import android.graphics.Bitmap;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class ImageTransformation extends BitmapTransform {
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update("center-crop".getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The bitmapStore argument is ignored and each crop allocates new bitmaps, whereas the image
     * library's centre crop takes its output bitmap from that pool.
     */
    @Override
    public Bitmap transform(BitmapStore bitmapStore, Bitmap bitmap, int width, int height) {
        if (bitmap.getWidth() == width && bitmap.getHeight() == height) {
            return bitmap;
        }
        float scale = Math.max(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
        int cropWidth = Math.min(bitmap.getWidth(), Math.round(width / scale));
        int cropHeight = Math.min(bitmap.getHeight(), Math.round(height / scale));
        Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - cropWidth) / 2, (bitmap.getHeight() - cropHeight) / 2,
                Math.max(1, cropWidth), Math.max(1, cropHeight));
        return Bitmap.createScaledBitmap(cropped, width, height, true);
    }
}
