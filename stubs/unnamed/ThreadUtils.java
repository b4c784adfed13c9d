/* Stand-in for the libraries' utility base (named ThreadUtils in the code; the base of BaseHolder): the bytes a pixel takes in a bitmap config. */
package unnamed;

import android.graphics.Bitmap;

public abstract class ThreadUtils {
    public static int getBytesPerPixel(Bitmap.Config config) {
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }
        switch (config) {
            case ALPHA_8:
                return 1;
            case RGB_565:
            case ARGB_4444:
                return 2;
            case RGBA_F16:
                return 8;
            default:
                return 4;
        }
    }
}
