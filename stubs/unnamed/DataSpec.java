/* Stand-in for the media library's data spec: the URI to load. */
package unnamed;

import android.net.Uri;

public class DataSpec {
    public final Uri uri;

    public DataSpec(Uri uri) {
        this.uri = uri;
    }
}
