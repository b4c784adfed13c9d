/* Stand-in for the image library's bitmap resource: a decoded bitmap, its size in bytes, and its return to the bitmap pool. */
package unnamed;

import android.graphics.Bitmap;

public final class DecodedBitmap implements Frame {
    public final BitmapStore pool;
    public final Bitmap bitmap;

    public DecodedBitmap(BitmapStore pool, Bitmap bitmap) {
        this.pool = pool;
        this.bitmap = bitmap;
    }

    @Override
    public Object get() {
        return bitmap;
    }

    @Override
    public Class getResourceClass() {
        return Bitmap.class;
    }

    @Override
    public int getSize() {
        return bitmap.getAllocationByteCount();
    }

    @Override
    public void recycle() {
        pool.put(bitmap);
    }
}
