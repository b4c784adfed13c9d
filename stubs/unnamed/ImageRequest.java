/* Stand-in for the image library's request builder: the URL and the size to load, and the view it goes into. */
package unnamed;

import android.widget.ImageView;

public class ImageRequest {
    public final ImageLoader loader;
    public final String url;
    public int width;
    public int height;

    public ImageRequest(ImageLoader loader, String url) {
        this.loader = loader;
        this.url = url;
    }

    public ImageRequest override(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public void into(ImageView view) {
        ImageLoader.requests.put(view, this);
        loader.host.load(url, width, height, bitmap -> {
            if (ImageLoader.requests.get(view) == this) {
                ImageLoader.requests.remove(view);
                if (bitmap != null) {
                    view.setImageBitmap(bitmap);
                }
            }
        });
    }
}
