/* Stand-in for the media library's audio sink that follows the output device an audio track is routed to. */
package unnamed;

import android.media.AudioDeviceInfo;

public interface AudioRouteSink {
    void onRoutingChanged(AudioDeviceInfo routedDevice);
}
