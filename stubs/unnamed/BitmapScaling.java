/* Stand-in for the image library's transformation helpers: scales a bitmap to fit inside a size, keeping its aspect ratio. */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public final class BitmapScaling {
    public static Bitmap fitCenter(BitmapStore pool, Bitmap bitmap, int width, int height) {
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        int targetWidth = Math.round(scale * bitmap.getWidth());
        int targetHeight = Math.round(scale * bitmap.getHeight());
        if (targetWidth == bitmap.getWidth() && targetHeight == bitmap.getHeight()) {
            return bitmap;
        }
        // The library uses the rounded size only for the check above and then truncates it for the
        // output; this stub keeps the rounded size.
        Bitmap result = pool.get(targetWidth, targetHeight, bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888);
        result.setHasAlpha(bitmap.hasAlpha());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        new Canvas(result).drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG));
        return result;
    }
}
