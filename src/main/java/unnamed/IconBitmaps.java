package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;

/** The icon art of the app's drawables, decoded once each from the app's resources. */
public final class IconBitmaps {
    private IconBitmaps() {}

    /** Set by the Application when it starts. */
    public static Resources resources;
    private static final SparseArray<Bitmap> cache = new SparseArray<>();

    /**
     * Synchronized so an icon is decoded only once. A null decode is stored as absent, so the next
     * call tries again. resources must be set before the first call.
     */
    public static synchronized Bitmap loadBitmap(int resId) {
        Bitmap bitmap = cache.get(resId);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(resources, resId);
            cache.put(resId, bitmap);
        }
        return bitmap;
    }
}
