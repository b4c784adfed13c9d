/* Stand-in for the media library's HLS playlist tracker: the latest media playlist of each variant address, the time the first one starts at, and whether the stream is live. */
package unnamed;

import android.net.Uri;

import java.util.HashMap;

public final class PlaylistTracker {
    public final HashMap<Uri, HlsMediaPlaylist> playlists = new HashMap<>();
    public long timeOffsetUs;
    /** True while the stream is live. */
    public boolean independentSegmentsFlag;

    public boolean contains(Uri uri) {
        return playlists.containsKey(uri);
    }

    public HlsMediaPlaylist getPlaylist(Uri uri, boolean isForPlayback) {
        // Ignores isForPlayback, which makes it primary in ExoPlayer.
        return playlists.get(uri);
    }
}
