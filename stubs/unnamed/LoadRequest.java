/* Stand-in for the media library's playlist request: the URI that it asks for. */
package unnamed;

import android.net.Uri;

public final class LoadRequest {
    public final Uri uri;

    public LoadRequest(Uri uri) {
        this.uri = uri;
    }
}
