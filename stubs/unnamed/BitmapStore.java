/* Stand-in for the image library's bitmap pool: gives a bitmap of a size and config, and takes one back. */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapStore {
    Bitmap get(int width, int height, Bitmap.Config config);

    void put(Bitmap bitmap);
}
