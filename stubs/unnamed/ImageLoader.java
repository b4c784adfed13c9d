/* Stand-in for the image library's request manager: starts the load of a URL and clears what a view shows; a bitmap decoded for it elsewhere is handed to it on the main thread. */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import java.util.WeakHashMap;

public final class ImageLoader {
    /** The latest request of each view; a load that ends after a newer one started, or a clear, is dropped. */
    public static final WeakHashMap<View, ImageRequest> requests = new WeakHashMap<>();
    public final ResourceHost host;
    /** The bitmap handed to it last (deliverBitmap). */
    public Bitmap delivered;

    public ImageLoader(Context context) {
        this.host = ResourceHost.get(context);
    }

    public ImageRequest load(String url) {
        return new ImageRequest(this, url);
    }

    public void clear(View view) {
        requests.remove(view);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(null);
        }
    }

    public static void deliverBitmap(ImageLoader loader, Bitmap bitmap) {
        loader.delivered = bitmap;
    }
}
