/* Stand-in for the image library's deferred requests: loads queued while a view was not ready, started together by loadPending. */
package unnamed;

import android.widget.ImageView;

import java.util.ArrayList;

public final class ImageRequester {
    public final ImageLoader loader;
    public final ArrayList<Object[]> pending = new ArrayList<>();

    public ImageRequester(ImageLoader loader) {
        this.loader = loader;
    }

    public void loadPending() {
        for (Object[] request : pending) {
            loader.load((String) request[0]).into((ImageView) request[1]);
        }
        pending.clear();
    }
}
