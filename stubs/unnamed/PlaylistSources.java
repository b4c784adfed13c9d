/* Stand-in for the media library's playlist bundles: a loader per playlist URI. */
package unnamed;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public final class PlaylistSources {
    public final Map<Uri, UriLoader> loaders = new HashMap<>();
}
