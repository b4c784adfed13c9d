/* Stand-in for the media library's media source event dispatcher: a window index and period id, and the listeners told of load events. */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class SourceEventDispatcher {
    public final int windowIndex;
    public final MediaPeriodId mediaPeriodId;
    public final List<ResponseReceiver> listeners = new ArrayList<>();

    public SourceEventDispatcher(int windowIndex, MediaPeriodId mediaPeriodId) {
        this.windowIndex = windowIndex;
        this.mediaPeriodId = mediaPeriodId;
    }

    /** Tells each listener that the format read downstream changed. */
    public void downstreamFormatChanged(int trackType, MediaFormat format, int selectionType, int selectionReason, Object selectionData) {
        LoadResult loadResult = new LoadResult(selectionType, trackType, format, selectionReason, selectionData);
        // Calls each listener inline, where the media library's dispatcher runs it through that
        // listener's handler.
        for (ResponseReceiver listener : listeners) {
            listener.onDownstreamFormatChanged(windowIndex, mediaPeriodId, loadResult);
        }
    }
}
