/* Stand-in for the media library's renderer event dispatcher: the handler that events are posted on and the listener told of them. */
package unnamed;

import android.os.Handler;

public final class EventDispatcher {
    public final Handler handler;
    public final Listener listener;

    public EventDispatcher(Handler handler, Listener listener) {
        this.handler = handler;
        this.listener = listener;
    }

    public interface Listener {
        void onRenderedFirstFrame(Object output, long renderTimeMs);

        void onAudioSinkError(Exception error);
    }
}
