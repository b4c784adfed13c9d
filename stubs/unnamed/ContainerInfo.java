/* Stand-in for the media library's ICY headers: the byte interval between ICY metadata blocks a server announces. */
package unnamed;

import android.util.Log;

import java.util.List;
import java.util.Map;

public final class ContainerInfo {
    /** Bytes of audio between metadata blocks, or -1 when the server sends none. */
    public final int trackIndex;

    public ContainerInfo(int trackIndex) {
        this.trackIndex = trackIndex;
    }

    /** Null when the headers hold no ICY header. */
    public static ContainerInfo fromMetadata(Map headers) {
        boolean icy = false;
        int interval = -1;
        for (Object entry : headers.entrySet()) {
            Object key = ((Map.Entry) entry).getKey();
            if (key == null || !key.toString().toLowerCase(java.util.Locale.ROOT).startsWith("icy-")) {
                continue;
            }
            // Any icy- key counts here; the library needs a known, valid one.
            icy = true;
            if (key.toString().equalsIgnoreCase("icy-metaint")) {
                try {
                    int value = Integer.parseInt(((List) ((Map.Entry) entry).getValue()).get(0).toString().trim());
                    interval = value > 0 ? value : -1;
                } catch (NumberFormatException e) {
                    Log.w("IcyHeaders", "Invalid metadata interval: " + ((Map.Entry) entry).getValue());
                }
            }
        }
        return icy ? new ContainerInfo(interval) : null;
    }
}
