/* Stand-in for the media library's playlist loader of one URI: whether a load waits, whether it is in use, and the URI it loads. */
package unnamed;

import android.net.Uri;

public final class UriLoader {
    public boolean pending;
    public boolean active;
    public Uri loadedUri;

    public void load(Uri uri) {
        loadedUri = uri;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
