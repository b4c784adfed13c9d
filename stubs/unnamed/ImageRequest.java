/* Stand-in for the image library's request builder: the URL and the size to load, and the view it goes into. */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ImageRequest {
    public final ImageLoader loader;
    public final String url;
    public int width;
    public int height;
    /** Shown in the view until the picture arrives. */
    public Drawable placeholder;
    /** Shown in the view when the load fails. */
    public Drawable error;
    /** Fills the view, cropping what overflows. */
    public boolean centerCrop;
    /** Applied to the loaded picture before it is shown. */
    public BitmapTransform transform;

    public ImageRequest(ImageLoader loader, String url) {
        this.loader = loader;
        this.url = url;
    }

    public ImageRequest override(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public ImageRequest placeholder(Drawable drawable) {
        placeholder = drawable;
        return this;
    }

    /** Shown in the view when the picture can't be loaded. */
    public ImageRequest error(Drawable drawable) {
        error = drawable;
        return this;
    }

    public ImageRequest centerCrop() {
        centerCrop = true;
        return this;
    }

    public ImageRequest transform(BitmapTransform transformation, boolean required) {
        transform = transformation;
        return this;
    }

    /** The decoding option key is set to value; the stand-in decodes still pictures only, so the option to stop animations always holds. */
    public ImageRequest set(String option, Object value) {
        return this;
    }

    /** Which loads the disk cache keeps; the stand-in keeps every fetched picture, which each strategy allows. */
    public ImageRequest diskCacheStrategy(TypeFilter strategy) {
        return this;
    }

    public void into(ImageView view) {
        ImageLoader.requests.put(view, this);
        if (placeholder != null) {
            view.setImageDrawable(placeholder);
        }
        if (centerCrop) {
            // Only the scale type is set here; Glide's centerCrop crops the decoded picture with a
            // transformation.
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        loader.host.load(url, width, height, bitmap -> {
            if (ImageLoader.requests.get(view) == this) {
                ImageLoader.requests.remove(view);
                if (bitmap != null) {
                    view.setImageBitmap(transform == null ? bitmap : transform.transform(null, bitmap,
                            width > 0 ? width : bitmap.getWidth(), height > 0 ? height : bitmap.getHeight()));
                } else if (error != null) {
                    view.setImageDrawable(error);
                }
            }
        });
    }
}
