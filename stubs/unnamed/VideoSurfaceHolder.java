/* Stand-in for the media library's video surface owner: its surface texture and surface, and the players that draw on it. */
package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class VideoSurfaceHolder {
    public SurfaceTexture texture;
    public Surface surface;
    public final List<PlaybackController> controllers = new CopyOnWriteArrayList<>();
}
